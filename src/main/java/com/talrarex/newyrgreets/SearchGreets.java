/*
 * Lets the user type a search phrase and shows matching images in a grid; tapping a cell opens
 * PhotoSlides on the whole result list at that position. A click URL-encodes the phrase into
 * strSearch, clears the previous results and starts getImagesTask. The task fetches several JSON
 * pages in the background and hands each page's results to getImageList, which appends them to
 * list_images. onPostExecute then binds that list to the grid. Both the search and the tap run
 * only when isNetworkAvailable reports a connected network, and a toast is shown otherwise.
 */
package com.talrarex.newyrgreets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.picvidshare.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SearchGreets extends SherlockFragment {
	
	/**
	 * Holds the URL-encoded query; it is set on the UI thread before the task starts and read by
	 * the task while building each page address.
	 */
	String strSearch=null;
	private Context mCtx;
	private GridView girdImageview;
	private ListView listViewImages;
	private EditText txtSearchText;
	private ListViewImageAdapter adapter;
	/**
	 * getImageList returns this list, and it is cleared on every new search.
	 */
	private ArrayList<Object> listImages=null;
	/**
	 * Holds one entry per image result across all fetched pages; the grid adapter and the
	 * PhotoSlides intent both use this same list object.
	 */
	private ArrayList<ImageUrlDetailClass> list_images=null;
	private CustomArrayAdapter cusadapter;
	private AdView mAdView;
	
	/**
	 * mCtx may be null when the no-argument constructor is used, until onAttach replaces it with
	 * the activity.
	 */
	public SearchGreets(Context mContext)
	{
		this.setRetainInstance(true);
		setHasOptionsMenu(true);
		this.mCtx = mContext;  
 	}

	public SearchGreets()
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
		return inflater.inflate(R.layout.frag_serch, container,false);
	}
	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) { 
	      super.onActivityCreated(savedInstanceState);
	      // Look up the AdView as a resource and load a request.
			mAdView = (AdView) this.getView().findViewById(R.id.adView);
			mAdView.loadAd(new AdRequest.Builder().build());
		
	   	listImages=new ArrayList<Object>();
	   	list_images=new ArrayList<ImageUrlDetailClass>();	
	   	girdImageview=(GridView) this.getView().findViewById(R.id.image_grid_view);
	   	
	   	Button btnSearch=(Button) this.getView().findViewById(R.id.btnSearch);
	   	txtSearchText=(EditText) this.getView().findViewById(R.id.txtViewSearch);
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 if(isNetworkAvailable()) {
					 
				 // Old results are removed and the grid redrawn before the new search appends to
				 // the same list, so pages from different searches never mix.
				 if(list_images.size()>0)
					{
					 	listImages.clear();
						list_images.clear();
						cusadapter.notifyDataSetChanged();
					}
				strSearch=txtSearchText.getText().toString();
				
				// Percent-encodes the text so that spaces or characters such as & cannot break the
				// query string; for example, "new year" becomes "new%20year".
				strSearch=Uri.encode(strSearch);
				
				// An AsyncTask instance can run only once, so each click creates a new task.
				new getImagesTask().execute();
		  }
			else {
			       Toast.makeText(mCtx, "No internet access", Toast.LENGTH_SHORT).show();
			        }
			}
		});
		
		girdImageview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
			
				if(isNetworkAvailable())
				{
				Intent intent=new Intent(mCtx, PhotoSlides.class);
				
			    // The ArrayList goes in as a Serializable extra, so its ImageUrlDetailClass
			    // elements must be serializable when the intent is sent.
			    intent.putExtra("PhotoListArray",list_images);
				// The position is sent as a String, so the receiver must read "Selected_Position"
				// as a string extra.
				intent.putExtra("Selected_Position", String.valueOf(position));
				startActivity(intent);
			     }
			else {
			       Toast.makeText(mCtx, "No internet access", Toast.LENGTH_SHORT).show();
			        }
			}
		});
	}
	
	 /**
	  * Returns false when there is no active network or it is not connected; it needs mCtx to be
	  * set.
	  */
	 private boolean isNetworkAvailable() {
	        ConnectivityManager connectivityManager 
	              = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }
	
	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater inflater) {
		// Drops menu items added by others before this fragment inflates its own menu.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.frag_srch_greets, menu);
	}
	
	/**
	 * Shows a modal dialog on the UI thread, fetches and parses the pages off it, then dismisses
	 * the dialog and binds the grid back on the UI thread.
	 */
	public class getImagesTask extends AsyncTask<Void, Void, Void> {
		
		ProgressDialog dialog;
		/**
		 * Holds only the most recently parsed page.
		 */
		JSONObject json;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(mCtx, "", "Please wait...");
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			// Fetch nine pages of eight results each
			for(int i=0; i< 9; i++){
				
				// Each page has its own try, so a failed page is logged and the loop goes on with
				// the next start value.
				try {
					 // For i from 0 to 8 this gives start values 0, 8, …, 64.
					 String start = String.valueOf(i*8);
					
					 // The address's base is the search_url preference, by default the one below.
					 String base = PreferenceManager.getDefaultSharedPreferences(mCtx).getString("search_url", "https://ajax.googleapis.com/ajax/services/search/images");
					 // For example, with the query "snow" and i = 2, this appends
					 // "?v=1.0&rsz=8&q=snow&start=16" to the base.
					 String final_url = base + String.format("?v=1.0&rsz=8&q=%s&start=%s", strSearch, start);
				
				URL url = new URL(final_url);

				URLConnection connection = url.openConnection();

				String line;
				StringBuilder builder = new StringBuilder();
				// Reads the whole body line by line and joins the lines without breaks, which JSON
				// parsing does not need.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();
				System.out.println("Builder string => " + builder.toString());
				json = new JSONObject(builder.toString());
				// A reply without responseData.results throws JSONException, which is caught
				// below, so that page adds nothing.
				JSONArray resultArray = json.getJSONObject("responseData")
						.getJSONArray("results");
				// Runs on the background thread; the UI reads list_images only after
				// onPostExecute.
				getImageList(resultArray);
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog.isShowing())
				dialog.dismiss();
			try {
				
				// With no results the grid keeps its current adapter, whose data was already
				// cleared by the click.
				if(list_images.size()>0)
				{
				SetGridViewAdapter(list_images);
				}

				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * For each result it builds an ImageUrlDetailClass from tbUrl and url and appends it to
	 * list_images. On a JSON error, the items added before the bad one stay and null is returned.
	 * The caller ignores the return value.
	 */
	public ArrayList<Object> getImageList(JSONArray resultArray) {
		try {
			
			for (int i = 0; i < resultArray.length(); i++) {
				JSONObject obj = resultArray.getJSONObject(i);
				
				GoogleImageBean bean = new GoogleImageBean();
				ImageUrlDetailClass obec = new ImageUrlDetailClass();

				obec.setThumbUrl(obj.getString("tbUrl"));
				obec.setDownloadURL(obj.getString("url"));

				bean.setTitle(obj.getString("title"));
				bean.setThumbUrl(obj.getString("tbUrl"));
				bean.setDownloadURL(obj.getString("url"));
				System.out.println("Thumb URL => " + obj.getString("tbUrl"));
				
				list_images.add(obec);
			}
			return listImages;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void SetListViewAdapter(ArrayList<Object> images) {
		adapter = new ListViewImageAdapter(getActivity(), images);
		listViewImages.setAdapter(adapter);

	}
	

	/**
	 * The adapter wraps the same list object, so later clear calls followed by
	 * notifyDataSetChanged on cusadapter reach the grid.
	 */
	public void SetGridViewAdapter(ArrayList<ImageUrlDetailClass> images) {
		cusadapter = new CustomArrayAdapter(getActivity(), R.layout.grid_image,images);
        girdImageview.setAdapter(cusadapter);
	}
	
}
