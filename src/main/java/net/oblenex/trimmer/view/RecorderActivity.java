/*
 * Lets the user record audio through AudioRecordService while a chronometer shows the elapsed
 * time, and shows an ad banner. The enabled state of the start and stop buttons holds the record
 * state, with start enabled meaning idle and stop enabled meaning recording. isRecording mirrors
 * this for back and home. Stopping through the stop button, the icon area, or back or home while
 * recording stops the service and sets RESULT_OK with "result" = "Recorded" before finishing, so a
 * caller started for a result learns a take was made.
 */
package net.oblenex.trimmer.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.musictrim.MyAdmobInit;
import com.talrarex.picvidshare.R;

import net.oblenex.trimmer.view.MainActivity.ConstantObject;

public class RecorderActivity extends SherlockActivity{
	private Button buttonStart, buttonStop;
	private RelativeLayout layoutRecord;
	private Chronometer chrono = null;
	private boolean isRecording = false;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorder);
		
		buttonStart = (Button) findViewById(R.id.button_start_stop_recording);
		buttonStop = (Button) findViewById(R.id.button_stop);
		// Stop starts disabled so nothing can stop a service that was never started.
		buttonStop.setEnabled(false);
		layoutRecord = (RelativeLayout) findViewById(R.id.relativeLayout_icon);
	    chrono = (Chronometer)findViewById(R.id.chronometer1);
	    
	    
		// add action bar
		ActionBar ab = getSupportActionBar();
		ab							 
		.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor(ConstantObject.navigationColour)));

		// The title is coloured through an HTML font tag. A colour "#FFFFFF" and a name "Rec" give
		// "<font color ='#FFFFFF'>Rec</font>".
		ab.setTitle(Html.fromHtml("<font color ='"+ConstantObject.naviTitleColour+"'>"+ConstantObject.naviTitleName+"</font>"));

		ab.setDisplayHomeAsUpEnabled(true);
		ab.show();
		
		// Create an ad.
		MyAdmobInit.adjustAdContainer(this);
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
		
		
		buttonStop.setEnabled(false);
		buttonStart.setTag("Start");
		chrono.setTextSize(30);
		buttonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start is disabled once recording begins, so further taps cannot start the
				// service a second time.
				if(buttonStart.isEnabled() ) {
					buttonStart.setEnabled(false);
					buttonStop.setEnabled(true);	
					buttonStart.setText("Record...");
				
					Intent intent = new Intent(RecorderActivity.this, AudioRecordService.class);
					startService(intent);
					isRecording = true;
					// The chronometer starts after the service is started, so the displayed time
					// begins at the moment of the start request.
					initChronometer();
				}
			}
		});
		
		buttonStop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After this block the activity finishes, so the button state set here matters
					// only until the screen closes.
					if(buttonStop.isEnabled() ) {
						buttonStart.setEnabled(true);
						buttonStop.setEnabled(false);
						buttonStart.setText("Record");
						
						Intent intent = new Intent(RecorderActivity.this, AudioRecordService.class);
						stopService(intent);
						isRecording = false;
						chrono.stop();
						String rslt = "Recorded";
						Intent returnIntent = new Intent();
						returnIntent.putExtra("result",rslt);
						setResult(RESULT_OK,returnIntent);
						finish();     
					}
				}
		});
		
		// The icon area toggles recording. It picks the action from which button is enabled: start
		// enabled means idle, so begin; stop enabled means recording, so end with the same result
		// as the stop button.
		layoutRecord.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (buttonStart.isEnabled()) {
						buttonStart.setEnabled(false);
						buttonStop.setEnabled(true);
						buttonStart.setText("Record...");
						Intent intent = new Intent(RecorderActivity.this,AudioRecordService.class);
						startService(intent);
						initChronometer();
						isRecording = true;
					} else if (buttonStop.isEnabled()) {
						buttonStart.setEnabled(true);
						buttonStop.setEnabled(false);
						buttonStart.setText("Record");
						Intent intent = new Intent(RecorderActivity.this,AudioRecordService.class);
						stopService(intent);
						chrono.stop();
						isRecording = false;
						String rslt = "Recorded";
						Intent returnIntent = new Intent();
						returnIntent.putExtra("result",rslt);
						setResult(RESULT_OK,returnIntent);
						finish();
					}

				}
		});
	}
	
	@Override
	    public void onBackPressed()
	    {    
	    	// Leaving while recording must stop the service first, or it would keep recording with
	    	// no screen to stop it. The result is still reported.
	    	if(isRecording==true){
	    		 Intent intent = new Intent(RecorderActivity.this, AudioRecordService.class);
				 stopService(intent);
				 String rslt = "Recorded";
				 Intent returnIntent = new Intent();
				 returnIntent.putExtra("result",rslt);
				 setResult(RESULT_OK,returnIntent);
				 finish();
	    	 
	    	}
	    	 
	    	
	     super.onBackPressed();
	    } 
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			// Home does the same as back. It stops the service and reports a result only if
			// recording, and otherwise just closes.
			if(isRecording==true){
	    		 Intent intent = new Intent(RecorderActivity.this, AudioRecordService.class);
				 stopService(intent);
				 String rslt = "Recorded";
				 Intent returnIntent = new Intent();
				 returnIntent.putExtra("result",rslt);
				 setResult(RESULT_OK,returnIntent);
				 finish();
	    	 
	    	}
			 finish();
			break;

		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Setting the base to the current elapsed-realtime clock makes the display read 00:00 at
	 * start. Without it, the count would run from the chronometer's earlier base.
	 */
	private void initChronometer(){
	    chrono.setBase(SystemClock.elapsedRealtime());
	    chrono.start();
	}
}
