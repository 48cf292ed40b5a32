package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrarex.picvidshare.R;

/**
 * The lint check is silenced because a constructor takes a Context. That argument is ignored;
 * the no-argument one lets the system re-create the fragment.
 */
@SuppressLint("ValidFragment")
public class SavedMP3 extends SherlockFragment {

	public SavedMP3 (Context mContext) {
	}

	public SavedMP3() {
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment container adds the view itself.
        return inflater.inflate(R.layout.saved_mp3_fragment, container, false);
    }
	
	 @Override
     public void onActivityCreated(Bundle savedInstanceState) {
         super.onActivityCreated(savedInstanceState);
     }
}
