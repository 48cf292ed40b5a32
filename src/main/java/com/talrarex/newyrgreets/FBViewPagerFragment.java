/*
 * One pager page that shows a single photo at full size. The photo list and the page position go
 * into the fragment arguments, and onCreate picks the entry at that position. onCreateView
 * inflates the layout and builds the AQuery helper. onActivityCreated runs after both and starts
 * loading the photo into the big image view. The Context comes from the constructor and is
 * replaced by the activity in onAttach.
 */
package com.talrarex.newyrgreets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.androidquery.AQuery;
import com.talrarex.picvidshare.R;

import java.util.ArrayList;

/**
 * 
 * Photo View Page Fragment
 */
@SuppressLint("ValidFragment")
public class FBViewPagerFragment extends SherlockFragment {
    private ProgressBar image_ProgressBar;
    private ImageView big_image;
    ArrayList<ImageUrlDetailClass> photo_ls = null;
    ImageUrlDetailClass image_url = null;
    private Context ctx;
    int index;
    String fileName;
    int currentImgIndex;
    String bigurl;
    AQuery aq;
   
   
    @SuppressLint("ValidFragment")
	public FBViewPagerFragment(int index) {
      currentImgIndex = index;	
      }

    public FBViewPagerFragment() {
    }
    /**
     * 
     * @param photo_list
     *            Array List of Album Photo
     * @param cont
     *            Context
     * @param position
     *            Current Position of viewpage
     * @param aBar
     *            Action bar
     */
    public FBViewPagerFragment(ArrayList<ImageUrlDetailClass> photo_list, Context cont, int position, ActionBar aBar) {
        // FBPageAdapter builds every page through this constructor, one per position.
        Bundle args = new Bundle();
        args.putInt("num", position);
        // The list travels in the arguments, so a page the system re-creates has it too.
        args.putSerializable("list", photo_list);
        setArguments(args);
        ctx = cont;
        photo_ls = photo_list;
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the position stored by the four-argument constructor.
        index = getArguments() != null ? getArguments().getInt("num") : 1;
        // A page re-created through the no-argument constructor has no list in this field, so the
        // list is read back from the arguments.
        if (photo_ls == null) {
            photo_ls = (ArrayList<ImageUrlDetailClass>) getArguments().getSerializable("list");
        }
        image_url = photo_ls.get(index);
        
    }

   

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces the Context given to the constructor; a re-created page gets its Context only
        // here.
        ctx = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fb_big_photo, container, false);
        big_image = (ImageView) rootView.findViewById(R.id.big_image);
        image_ProgressBar = (ProgressBar) rootView.findViewById(R.id.image_progress);
        // Built on the activity the page is attached to.
        aq = new AQuery(ctx);
        
        
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       
        
        try {
            // Any bitmap already cached for the same URL serves as the preset image, so a page
            // seen before shows the photo at once.
            Bitmap placeholder = aq.getCachedImage(image_url.getDownloadURL());
            String url = image_url.getDownloadURL();
            
            // Skips the memory cache but uses the file cache, and fades the image in once it has
            // loaded.
            aq.id(big_image).image(url, false, true, 0, 0, placeholder, AQuery.FADE_IN);
            bigurl =  url;
            } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    
    public void setCurrentIndex(int index){
    	// Only records the index and prints it to standard output.
    	currentImgIndex = index;
    	String str =String.valueOf(index); 
    	 System.out.println("Position... "+str);
    }
   
}
