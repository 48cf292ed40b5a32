/*
 * A started service that records microphone audio to a numbered file under
 * WhatsAppShare/AudioRecording on external storage. On start it reads the chosen format, builds
 * the file name from a persisted counter, may post a notification, and starts MediaRecorder. On
 * destroy it stops and releases the recorder and shows a toast. Depending on preference flags, it
 * then stores the path for renaming or deletes the file. The "isRecording", "renameFile" and
 * "IsToDelete" preference files hold state shared with other code.
 */
package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.talrarex.picvidshare.R;

import java.io.File;

public class AudioRecordService extends Service {
	/**
	 * True until the first onStart, which clears it. Later starts are ignored until onDestroy sets
	 * it back after releasing a recorder.
	 */
	private boolean isRecording=true;
	// mediarecorder object
	private MediaRecorder aRecorder=null;
	// file object
	private  File file=null;
	private NotificationManager mNM;

	// Unique Identification Number for the Notification.
	// We use it on Notification start, and to cancel it.
	private int NOTIFICATION = R.string.local_service_started;
	private String fExten=null;
	/**
	 * Holds the preference value ("3GP", "MP4", "AMR" or another) until startRecording replaces it
	 * with the file extension.
	 */
	private String fileFormatt="";
	
	private int  outFormat;

	@Override
	public void onCreate() {
		super.onCreate();
		// Get the NotificationManager
		mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onStart(Intent intent, int startId){
		
		
		if(isRecording)
		{
			isRecording=false;
			fileFormatt=fileFormatt();
			// createFileName must run first, because startRecording writes to the file it sets. If
			// storage is not mounted, nothing is recorded.
			if(createFileName())
			{
				
				// The notification is off unless "chk_notify" has been set.
				boolean isNotificationOn=getStatus();
				if(isNotificationOn)
				{
				showNotification();
				}
				 startRecording();
				 
			}
		}

	}
	
	private String fileFormatt() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		// Falls back to "3GP" when the preference was never set.
		String fFormatt=prefs.getString("list_file_type","3GP");
		return fFormatt;
	}

	


	private boolean getStatus() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		boolean value=prefs.getBoolean("chk_notify", false);
		return value;
	}

	private void showNotification() {
		// The same text is used for the ticker and the expanded notification
		try{
			CharSequence text = getText(R.string.local_service_started);
            
			// The PendingIntent to launch our activity if the user selects this notification
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, MainActivity.class), 0);

			// Set the icon, scrolling text, timestamp and the info for the notification panel.
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(R.drawable.ic_notification).setTicker(text)
					.setWhen(System.currentTimeMillis())
					.setContentTitle(getText(R.string.local_service_label))
					.setContentText(text).setContentIntent(contentIntent).build();
			// Send the notification.
			mNM.notify(NOTIFICATION, notification);
			
		}catch (Exception e) {
			// A failed notification is only logged, and recording still starts afterwards.
			e.printStackTrace();
		}
		}

	// If any client bind to this service
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; clients start and stop the service instead.
		return null;
	}

	@Override
	public void onDestroy() {

		try{
			super.onDestroy();
			// aRecorder is null if startRecording never created it or gave it up after a failure,
			// so stop and release are skipped.
			if(aRecorder!=null){
				//stop the audio recording
				try {
					aRecorder.stop();
				} catch (RuntimeException e) {
					// A recorder that never got going can't be stopped; it is released all the same.
					e.printStackTrace();
				}
				aRecorder.release();
				isRecording=true;
				mNM.cancel(NOTIFICATION);
				// This read only chooses the toast text. The deletion itself happens below,
				// outside the null check.
				if(isToDelete()){
					Toast.makeText(this,"Recording deleted", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this,"Recording saved", Toast.LENGTH_SHORT).show();
				}
				// The path is stored for renaming only when "chk_file_rename" is on.
				if(isFileRenameEnable())
				{
					String path=file.getAbsolutePath();
					SharedPreferences sharedPref = getSharedPreferences("renameFile", MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = sharedPref.edit();
					prefsEditor.putString("renameFile",path);
					prefsEditor.commit();
				}
			}
			// After deleting, the flag is reset to false so the next recording is kept. The key is
			// spelled "isToDelte" and must match wherever it is written.
			boolean isToDelete=isToDelete();
			if(isToDelete)
			{
				deleteCancelRecordingFile();

				SharedPreferences sharedPref = getSharedPreferences("IsToDelete", MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = sharedPref.edit();
				prefsEditor.putBoolean("isToDelte",false);
				prefsEditor.commit();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	private boolean isFileRenameEnable() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		boolean value=prefs.getBoolean("chk_file_rename", false);
		return value;
	}
	private boolean isToDelete() {


		SharedPreferences prefs = getSharedPreferences("IsToDelete", MODE_PRIVATE); 
		boolean value=prefs.getBoolean("isToDelte",false);
		return value;

	}
	private void deleteCancelRecordingFile() {
		try{
			// File.delete returns false instead of throwing when the file is absent. A null file,
			// left when createFileName failed, throws a NullPointerException that the catch logs.
			boolean deleted = file.delete();
			System.out.println(deleted);
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void startRecording() {
		// THREE_GPP stays in place for any unrecognised preference value.
		this.outFormat = MediaRecorder.OutputFormat.THREE_GPP;
		if(fileFormatt.equals("3GP"))
		{
		 this.outFormat = MediaRecorder.OutputFormat.THREE_GPP;
		 fileFormatt = ".3gp";
		}
		else if(fileFormatt.equals("MP4"))
		{
			this.outFormat = MediaRecorder.OutputFormat.MPEG_4;
			fileFormatt = ".mp4";
		}
		else if(fileFormatt.equals("AMR"))
		{
			this.outFormat = MediaRecorder.OutputFormat.AMR_NB;
			fileFormatt = ".amr";
		}
		
		try
		{
			aRecorder = new MediaRecorder();
			// initialize AudioSource
			aRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		
			aRecorder.setOutputFormat(outFormat);
			
			aRecorder.setOutputFile(file.getAbsolutePath());	
			// The AMR_NB encoder is used whatever container was chosen.
			aRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// MediaRecorder needs this order: source, format, output file, encoder, then prepare
			// and start.
			aRecorder.prepare();  
			aRecorder.start();  // Recording is now started
			// The shared flag is written only after start succeeds. Nothing in this class sets it
			// back to false.
			isRecording();
		}catch (Exception e) {
			// Nothing is recorded: the recorder goes, and so does the notification that says so.
			e.printStackTrace();
			aRecorder.release();
			aRecorder = null;
			mNM.cancel(NOTIFICATION);
			Toast.makeText(this, "Recording failed", Toast.LENGTH_SHORT).show();
		}
	}

	private void isRecording() {
		SharedPreferences sharedPref = getSharedPreferences("isRecording", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		prefsEditor.putBoolean("isRecording", true);
		prefsEditor.commit();
	}

	@SuppressLint("SimpleDateFormat")
	private boolean createFileName() {
		boolean success=false;
		// Same mapping as in startRecording, with ".3gp" for unknown values.
		String f_format = ".3gp"; 
		if(fileFormatt.equals("3GP"))
		{
		 f_format = ".3gp";
		}
		else if(fileFormatt.equals("MP4"))
		{
		 f_format = ".mp4";
		}
		else if(fileFormatt.equals("AMR"))
		{
		 f_format = ".amr";
		}
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{	
			try{


				File direct=new File(Environment.getExternalStorageDirectory()+"/WhatsAppShare/"+"/AudioRecording");
				if(!direct.exists()){
					direct.mkdirs();
				}
				// Example: with the counter at 6 and format "MP4", the result is
				// .../AudioRecording/Record7.mp4. Only the File object is made here; the recorder
				// creates the file on disk.
				int a=getFileIncrementNumber();
				String  Record="Record"+String.valueOf(a);

				file = new File(Environment.getExternalStorageDirectory()+"/WhatsAppShare/AudioRecording/",Record.trim()+f_format);
				success=true;

				// File created       
			}catch (Exception e) {
			}
		}
		return success;
	}
	/**
	 * Shares the preferences file and key with FileUtils, so both advance one counter.
	 */
	private int getFileIncrementNumber(){
		SharedPreferences sharedPref = getSharedPreferences("FileIncrementNumber", MODE_PRIVATE);
		int a=sharedPref.getInt("FileIncrementNumber", 0);
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		a++;
		prefsEditor.putInt("FileIncrementNumber",a);
		prefsEditor.commit();
		return a;
	}

}
