/*
 * Shows a fixed list of greeting search phrases and, when a row is tapped while a network is
 * connected, opens GoogleSearchAPIActivity with that phrase in the "GreetText" extra.
 * onActivityCreated loads the ad, refills arrList with 24 phrases, binds them through
 * CustomAdapter and installs the click handler. The adapter and the click handler share arrList,
 * so a row position always maps to the phrase that row displays. mCtx comes from the constructor
 * and is replaced by the activity in onAttach.
 */
package com.talrarex.newyrgreets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.picvidshare.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TopGreets extends SherlockListFragment{
	
	private Context mCtx;
    private CustomAdapter m_adapter ;
    /**
     * This is the single list that both the adapter displays and the click handler indexes by row
     * position.
     */
    ArrayList<String> arrList = new ArrayList<String>();
    private AdView mAdView;
	 
	/**
	 * The retained instance outlives activity recreation, which is why onActivityCreated clears
	 * arrList before refilling it.
	 */
	public TopGreets(Context mContext)
	{
		this.setRetainInstance(true);
		setHasOptionsMenu(true);
		this.mCtx = mContext;  
 	}

	public TopGreets()
	{
		this(null);
	}

	/**
	 * A retained or restored instance works with the activity it is attached to now.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCtx = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frga_topserch, container,false);
	}
	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) { 
	      super.onActivityCreated(savedInstanceState);
	      
	   // Look up the AdView as a resource and load a request.
			mAdView = (AdView) this.getView().findViewById(R.id.adView);
			mAdView.loadAd(new AdRequest.Builder().build());

	      // The instance is retained, so drop entries from an earlier call
	      arrList.clear();
		  
	      arrList.add("merry christmas images"); 
	      arrList.add("merry christmas words"); 
	      arrList.add("merry christmas text"); 
	      arrList.add("merry christmas quotes"); 
	      arrList.add("merry christmas love quotes"); 
	      
	      arrList.add("merry christmas images 2014"); 
	      arrList.add("merry christmas words 2014"); 
	      arrList.add("merry christmas text 2014"); 
	      
	      arrList.add("merry christmas texture images 2014"); 
	      arrList.add("merry christmas texture words 2014"); 
	      arrList.add("merry christmas texture text 2014"); 
	      
	      arrList.add("New year 2014"); 
	      arrList.add("New year quotes"); 
	      arrList.add("New year love quotes"); 
	      arrList.add("Love Greetings  New Year"); 
	      arrList.add("Friend Greetings  New Year"); 
	      arrList.add("Family Greetings  New Year"); 
	      
	      arrList.add("Texture Greetings  New Year");
	      arrList.add("Text Greetings  New Year");
	      arrList.add("Love Greetings  New Year 2014"); 
	      arrList.add("Friend Greetings  New Year 2014"); 
	      arrList.add("Family Greetings  New Year 2014"); 
	      
	      arrList.add("Texture Greetings  New Year 2014"); 
	      arrList.add("Text Greetings  New Year 2014");
	
	      // The adapter wraps arrList itself rather than a copy of it, keeping the rows and
	      // arrList indexes aligned.
	      m_adapter = new CustomAdapter(mCtx, R.layout.row_layout, arrList) ;
	      getListView().setAdapter(m_adapter); 
	      getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					if(isNetworkAvailable())
					{
					Intent intent=new Intent(mCtx, GoogleSearchAPIActivity.class);
					// arg2 is the tapped row's position, which is also its index in arrList.
					intent.putExtra("GreetText", arrList.get(arg2));
					startActivity(intent);
				     }
					else {
					       Toast.makeText(mCtx, "No internet access", Toast.LENGTH_SHORT).show();
					        }
				}
			});
	 }
	 
	 /**
	  * Returns false when there is no active network or it is not connected; it uses mCtx, so it
	  * needs an attached context.
	  */
	 private boolean isNetworkAvailable() {
	        ConnectivityManager connectivityManager 
	              = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }
	 
	 
	 
	 
	 /**
	  * Renders each phrase into the textView_app TextView of a row, reusing recycled row views
	  * where possible.
	  */
	 class CustomAdapter extends ArrayAdapter<String> {
	        
	        private ArrayList<String> arr;
	        private Context mTx;
	        public CustomAdapter(Context mCtx, int rowLayout,  ArrayList<String> sArry) {
	            super(mCtx, rowLayout, sArry);
	            arr = sArry;
	            mTx = mCtx;
	        }
	        
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            
	        	View rowView = convertView;
	        	TextView textViewName;
	            
	            // A row is inflated only when no recycled view is offered, and it is inflated
	            // without attaching it to a parent.
	            if (rowView == null) {
	        	try{
	               
	            	 LayoutInflater inflater = (LayoutInflater) mTx.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
	  
			         rowView = inflater.inflate(R.layout.row_layout_greet, null);
			           
			         textViewName = (TextView) rowView.findViewById(R.id.textView_app);
			        
			         textViewName.setText(arr.get(position));   
	        	} catch (Exception e) {
		    	    e.printStackTrace();
		    		}
	               }
	            
	            else{	             
	               // A recycled row keeps its view tree, so only its text is reset for the new
	               // position.
	               textViewName = (TextView) rowView.findViewById(R.id.textView_app);
	               textViewName.setText(arr.get(position));
	              } 
	         return rowView;
	        }
	    }
	 
	 @Override
		public void onCreateOptionsMenu(Menu menu,
				MenuInflater inflater) {
			// Removes existing items so that only this fragment's menu appears.
			menu.clear();
			super.onCreateOptionsMenu(menu, inflater);
			inflater.inflate(R.menu.frg_top_greets, menu);
		}
}
