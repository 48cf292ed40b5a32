/*
 * Serves as a landing screen whose buttons start capture of a photo, video or audio recording,
 * open gallery, music and greetings screens, and load banner and interstitial ads. Capture results
 * return through onActivityResult, keyed by request code, and lead to option dialogs that play,
 * trim, delete or share the captured file. Sharing runs either through a send intent bound to a
 * fixed package or through a dialog listing the activities the package manager resolves for a send
 * intent. The chosen entry and the file travel between methods in fields such as path, we,
 * isWhatsApp, movefile and audioFile. Default shared preferences carry flags between visits, such
 * as the pending-move flag and path that onResume hands to FileMoveService.
 */
package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talrarex.musictrim.MusicTabActivity;
import com.talrarex.musictrim.MyAdmobInit;
import com.talrarex.newyrgreets.GreetsTabActivity;
import com.talrarex.picvidshare.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends SherlockActivity implements
		View.OnClickListener {
	File file = null;
	private Uri imageUri;
	/**
	 * Request code for the camera intent; onActivityResult compares it with requestCode to route
	 * the photo result.
	 */
	final int TAKE_PICTURE = 115;
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	/**
	 * Set by playAudio so that the next onPause shows the audio options dialog again; onPause
	 * clears it after use.
	 */
	private boolean isAlertAudioAgain;
	/**
	 * mTx and mtx both hold this activity; mTx is used for toasts and mtx for the sending task.
	 */
	private Context mTx = this;
	/**
	 * Request code for the front camera screen; at 0 it stays distinct from 1, used for audio, and
	 * from TAKE_PICTURE.
	 */
	public static final int TAKE_VIDEO = 0;
	/**
	 * Path of the video being shared; shareOther and shareOnWhatsApp set it and
	 * DataLoaderForSendingFile reads it.
	 */
	private String path;
	private Context mtx = this;
	/**
	 * Target of the last moveRecording call; the audio share intents read it right after that call
	 * returns.
	 */
	private File  movefile;
	/**
	 * True after shareOnWhatsApp; onPostExecute takes the fixed-package branch while it is set.
	 */
	private boolean isWhatsApp = false;
	/**
	 * Send intent built by shareOther and completed with the chosen package in onPostExecute.
	 */
	private Intent shareNonWhatsApp = null;
	/**
	 * Passed as the ConVoID extra; nothing in this class assigns it, so the extra carries null.
	 */
	private String convoId = null;
	/**
	 * Loading dialog shown when the videos screen starts; onBackPressed drops this reference.
	 */
	static  ProgressDialog mDialog;
	/**
	 * Refers to the process-wide loader that initImageLoader configures; onBackPressed stops it.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera's file comes back with its result, even to an activity the system re-created.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.landing);
		 /////// set ads ///////////
		 MyAdmobInit.adjustAdContainer(MainActivity.this);
		 getPreferences(MODE_PRIVATE);
		 initImageLoader(getApplicationContext());
		// With readAgain false, defaults from R.xml.prefs are written only the first time, so
		// values the user changed in PrefsActivity are kept.
		PreferenceManager.setDefaultValues(this, R.xml.prefs,false);
	// The interstitial is requested now so it may be ready by the time onBackPressed checks
	// isLoaded.
	mInterstitial = new InterstitialAd(this);
	mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial));
	AdRequest adRequestFullFlg = new AdRequest.Builder().build();
	mInterstitial.loadAd(adRequestFullFlg);
	mAdView = (AdView) findViewById(R.id.adView);
	AdRequest adRequestSmallBanner = new AdRequest.Builder().build();
	mAdView.loadAd(adRequestSmallBanner);
	ActionBar actionBar = getSupportActionBar();
	// parseColor takes the #RRGGBB string held in ConstantObject.
	actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ConstantObject.navigationColour)));
	// The title colour is inserted as a font tag attribute so Html.fromHtml can colour the action
	// bar title.
	actionBar.setTitle(Html.fromHtml("<font color ='"+ConstantObject.naviTitleColour+"'>"+ConstantObject.naviTitleName+"</font>"));
			actionBar.show();
		Button btnCatureVideo = (Button) findViewById(R.id.btn_capture_video);
		Button btnVideos = (Button) findViewById(R.id.btn_videos);
		Button btnGallery = (Button) findViewById(R.id.btn_gallery);
		

		Button btnRecordAudio = (Button) findViewById(R.id.btn_record_audio);
		Button btnCaptureImage = (Button) findViewById(R.id.btn_capture_image);

		Button btn_gift = (Button) findViewById(R.id.btn_gift);
		Button btn_greet = (Button) findViewById(R.id.button_greets);

		// Every button routes to onClick, which dispatches on the view id.
		btnCatureVideo.setOnClickListener(this);
		btnVideos.setOnClickListener(this);
		btnGallery.setOnClickListener(this);
		
		btnRecordAudio.setOnClickListener(this);
		btnCaptureImage.setOnClickListener(this);
		btn_gift.setOnClickListener(this);
		btn_greet.setOnClickListener(this);
		///////// Reset  ads
		resetAdsShow();
	}

	private void resetAdsShow(){
		// Sets ShowMe to true in the default preferences on each creation; apply writes
		// asynchronously, so onCreate does not wait on disk.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("ShowMe",true);
		editor.apply();
	}
	/**
	 * initialize image loader
	 */
	public static void initImageLoader(Context context) {
		// Uses lowered thread priority, LIFO task order and MD5-named disk cache files;
		// denyCacheImageMultipleSizesInMemory keeps one decoded size per image in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();

		// init configures the shared singleton, the same instance the imageLoader field refers to.
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both items start their screen and still fall through to super, whose result is returned.
		switch (item.getItemId()) {
		case R.id.menu_more:
			Intent intent1 = new Intent(MainActivity.this, MoreAppActivity.class);
			startActivity(intent1);
			break;
		case R.id.menu_setting:
			Intent intent = new Intent(MainActivity.this, PrefsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_capture_image:
			capturePhoto();
			break;
		case R.id.btn_capture_video:
			try {
				// findFrontFacingCamera returns -1 when no front camera exists, including on a
				// device with zero cameras.
				boolean hasFront = findFrontFacingCamera() != -1 ? true : false;
				if(hasFront){
					Intent intent = new Intent(MainActivity.this,FrontCameraActivity.class);
					// The result arrives in onActivityResult under TAKE_VIDEO.
					startActivityForResult(intent, TAKE_VIDEO);
				}else{
					Toast.makeText(MainActivity.this,"Device don't have front camera",Toast.LENGTH_SHORT).show();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_record_audio:
			Intent record = new Intent(MainActivity.this, RecorderActivity.class);
			// Request code 1 is matched by the audio branch in onActivityResult.
			startActivityForResult(record, 1);
			break;
		case R.id.btn_gallery:
			Intent innt = new Intent(MainActivity.this,PictureForKikActivity.class);
			innt.putExtra("ConVoID",convoId);
			startActivity(innt);
			break;
		case R.id.btn_videos:
			Intent intent = new Intent(MainActivity.this, VideoNdAudioActivity.class);
			intent.putExtra("ConVoID",convoId);
			startActivity(intent);
			/////////////// ProgressDialog //////////
            mDialog = new ProgressDialog(MainActivity.this);
			String loading = getString(R.string.loading);
		    mDialog.setMessage(loading);
			mDialog.setCancelable(false);
			mDialog.show();
			break;
		case R.id.btn_gift:
			
			try {
				Intent i = new Intent(MainActivity.this,MusicTabActivity.class);
			    startActivity(i);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			
			break;
		case R.id.button_greets:
			try {
				// GreetsTabActivity starts only with a connected active network; otherwise a toast
				// is shown.
				if(isNetworkAvailable()){
					Intent ii = new Intent(MainActivity.this,GreetsTabActivity.class);
					startActivity(ii);
				}else{
					Toast.makeText(mTx,"No internet access", Toast.LENGTH_SHORT).show();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		      = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// False both when no network is active and when the active one is not yet connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	@Override
	public void onBackPressed() {
		if(mDialog != null){
			mDialog = null;
		}
		imageLoader.stop();
		// The interstitial is shown only if its load has finished; super then performs the default
		// back handling.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
		super.onBackPressed();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// playAudio started the player, which pauses this activity; the dialog is reopened once
		// and the flag is cleared so later pauses do not repeat it.
		if(isAlertAudioAgain){
			alertAudio();
			isAlertAudioAgain = false;
		}
	}
	@Override
	protected void onResume() {
		
		// isToMoveFile and FilePath are written by shareOnWhatsApp, so returning here after that
		// share hands the file to FileMoveService.
		boolean b = moveFile();
		if(b){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			String filePath = prefs.getString("FilePath", null);
			if(filePath != null){
				File file = new File(filePath);
				Intent intent = new Intent(MainActivity.this,
						FileMoveService.class);
				intent.putExtra("FileMove", file.getAbsolutePath());
				startService(intent);
				// Both keys are cleared with a synchronous commit so a later resume does not start
				// the service again for the same file.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("isToMoveFile",false);
				editor.putString("FilePath",null);
				editor.commit();
			}
		}
		
		
		super.onResume();
	}
	@SuppressLint("NewApi")
	static int findFrontFacingCamera() {
		// Returns the first front-facing index, or -1; with cameras ordered back, front, the loop
		// stops at i = 1 and returns 1.
		int cameraId = -1;
		// Search for the front facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				Log.d("DEBUG_TAG", "Camera found");
				break;
			}
		}
		return cameraId;
	}
	private boolean moveFile(){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to false when the key was never written.
		boolean value = prefs.getBoolean("isToMoveFile", false);
		return value;
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled here; a cancelled capture changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == TAKE_VIDEO) {
				try {
					Log.e("videopath", "videopath");
					getContentResolver()
							.openAssetFileDescriptor(data.getData(), "r");
					Uri we = data.getData();
					we.getPath();
					// The content Uri is resolved to a file path through the MediaStore DATA
					// column.
					String p = getRealPathFromURI(we);
					File file = new File(p);
					// The options dialog appears only when the chk_video_reording preference is
					// on; it reads false when unset.
					boolean b = getStatusVideo();
					if(b){
					captureVideo(file.getAbsolutePath());
					}
					
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}	else if (requestCode == TAKE_PICTURE) {

				
				// The photo path comes from imageUri, which capturePhoto stored before launching
				// the camera (and onSaveInstanceState kept), not from the returned intent. The
				// camera was told to write to that same file.
				Uri selectedImageUri = imageUri;
				String path = selectedImageUri.getPath();
				Intent intent = new Intent(MainActivity.this, ImageEffectShare.class);
				intent.putExtra("ImgePath", path);
				startActivity(intent);

			}}
		//////////// For audio recording //////////////////
		if(requestCode == 1 && resultCode == RESULT_OK){

			File dirPath = new File(Environment.getExternalStorageDirectory() + "/WhatsAppShare/AudioRecording/");
			File[] fileArray = dirPath.listFiles();
			//sort most recently modified file first
			if (fileArray != null) {
				// The comparator negates the ascending comparison, putting the newest first: for
				// files with lastModified 100 and 200, compare(100-file, 200-file) gives -1 * -1 =
				// 1, so the 200 file leads.
				Arrays.sort(fileArray, new Comparator<File>() {

					@Override
					public int compare(File o1, File o2) {
						return (Long.valueOf(o1.lastModified())
						.compareTo(o2.lastModified())) * -1;

					}
				});
			}

			// listFiles gives null for a missing folder and an empty array for an empty one; both
			// skip the dialog.
			if (fileArray != null && fileArray.length > 0) {
			// The newest recording becomes audioFile, which the audio dialog's play, send and
			// delete actions all use.
			audioFile = fileArray[0];
			boolean b = getStatus();
			if(b){
			alertAudio();
			}
			}
		}
	}

	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Video.Media.DATA };
		// managedQuery hands the cursor to the activity to manage, so it is not closed here; only
		// the first row is read.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		cursor.moveToFirst();
		String path =  cursor.getString(column_index);
		return path;
	}
	
	private boolean getStatus(){
		boolean value ;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The chk_reording switch decides whether the audio dialog appears after a recording; it
		// reads false when unset.
		value = prefs.getBoolean("chk_reording", false);
		return value;
		}
	private boolean getStatusVideo(){
		boolean value ;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		value = prefs.getBoolean("chk_video_reording", false);
		return value;
		}
	private AlertDialog alertDialog;
	private File audioFile;
	private void alertAudio() {

		// Item positions map to actions: 0 plays, 1 moves and sends, 2 deletes; any other position
		// does nothing because the else branch also checks pos == 2.
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		alertDialog = helpBuilder.create();
		helpBuilder.setItems(R.array.items_alert_audio,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int pos) {
						if (pos == 0) {
							try {
								playAudio();
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (pos == 1) {
							try {

								sendOnWhatsApp();
							} catch (Exception e) {
								
								e.printStackTrace();
							}	
						}else  {
							try {
								
								if(pos == 2 && audioFile.delete()){
									
									Toast.makeText(mTx, "Deleted Successfully",Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								
								e.printStackTrace();
							}	
						}
						
						
					}
				});
		helpBuilder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// do something... probably nothing
					}
				});
		// The builder is created again after the items and button are set, so this second dialog
		// is the one shown.
		alertDialog = helpBuilder.create();

		alertDialog.show();
		// Not cancelable, so the dialog closes only through an item or the Cancel button.
		alertDialog.setCancelable(false);

	}
	
	protected void sendOnWhatsApp() {
		
		// moveRecording must run first because it sets movefile, which the stream extra reads.
		moveRecording(audioFile);
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		// No package is set, so the system resolves which app handles the send.
		share.setType("audio/*");
		
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+movefile));
		startActivity(share); 
		
	}
	protected void playAudio() {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW); 
		intent.setDataAndType(Uri.fromFile( audioFile),"audio/*"); 
		startActivity(intent); 
		// The flag is set after startActivity returns; the pause that follows sees it and reopens
		// the audio dialog.
		isAlertAudioAgain = true;
	}
	//Share the audio file on other social network
	protected void shareAudioOther(){
		
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("audio/*");
		try {
			// The list is stored in arrayListShare because the item click in shareDialog indexes
			// that field; true selects the audio branch.
			arrayListShare = getInstalledComponentList(share);
			shareDialog(arrayListShare,share,true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	
		
	}
	private void captureVideo(final String path) {
	
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		alertDialog = helpBuilder.create();
		// Item positions map to actions: 0 plays in VideoPreview, 1 opens trimming, 2 shares to
		// the fixed package, 3 shares through the app list, 4 deletes the file.
		helpBuilder.setItems(R.array.items_alert,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int pos) {
						if (pos == 0) {
							try {
								playVideo(path);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (pos == 1) {
							try {

								trimVideo(path);
							} catch (Exception e) {
								
								e.printStackTrace();
							}	
						}else if (pos == 2) {

							shareOnWhatsApp(path);
							
							
						}else if (pos == 3) {
							try {
								
								shareOther(path);
							} catch (Exception e) {
								
								e.printStackTrace();
							}	
							
							
						}else if (pos == 4) {
							try {
								File file = new File(path);
								if(file.delete()){
									
									Toast.makeText(mTx, "Deleted Successfully",Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								
								e.printStackTrace();
							}	
							
							
						}
					}
				});
		helpBuilder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// do something... probably nothing
					}
				});
		alertDialog = helpBuilder.create();

		alertDialog.show();

	}
	
	//Share on other social Network
	protected void shareOther(String path1){
		// Stores the path in a field because DataLoaderForSendingFile reads "path", not this
		// argument. shareNonWhatsApp is reused when the chosen app is attached.
		// An earlier Share on WhatsApp must not take this share.
		isWhatsApp = false;
		path = path1;
		final File mFile = new File(path);
	    shareNonWhatsApp = new Intent(android.content.Intent.ACTION_SEND);
	    shareNonWhatsApp.setType("video/*");
		try {
			arrayListShare = getInstalledComponentList(shareNonWhatsApp);
			// False tells shareDialog to send through DataLoaderForSendingFile instead of moving
			// an audio file.
			shareDialog(arrayListShare,shareNonWhatsApp,false);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	@SuppressLint("NewApi")
	protected void trimVideo(String filename) {
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		metaRetriever.setDataSource(filename);
		// The duration comes back as a millisecond string, so "15320" becomes 15320L for the
		// Length extra; if it is null, parseLong throws and the catch around trimVideo in
		// captureVideo handles it.
		String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		try {
			metaRetriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		long durr = Long.parseLong(duration);
		Intent intent = new Intent(MainActivity.this,ViewVideo.class);
		intent.putExtra("videofilename", filename);
		intent.putExtra("Length", durr);
		startActivity(intent);

	}
	protected void shareOnWhatsApp(String path1) {
		// isWhatsApp stays true until shareOther or onPostExecute clears it.
		isWhatsApp = true;
		path = path1;
		
		final File mFile = new File(path);
	    Intent share = new Intent(android.content.Intent.ACTION_SEND);
			  share.setType("video/*");
	            share.setPackage("com.whatsapp"); 
	            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+mFile));
	            startActivity(Intent.createChooser(share, "Share video"));
	            ///////////////// For move file afte share to whatsapp ///////////
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = prefs.edit();
				// These keys tell onResume to start FileMoveService for this file when the user
				// comes back.
				editor.putBoolean("isToMoveFile",true);
				editor.putString("FilePath", mFile.getAbsolutePath());
				// commit writes before returning, so the flag is stored before onResume can read
				// it.
				editor.commit();
				
       
	}
	protected void playVideo(String path) {

		Intent video_player = new Intent(MainActivity.this,VideoPreview.class);
		video_player.putExtra("VideoURL",path);
		startActivity(video_player);

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the photo target so onActivityResult can still find it after the activity is
		// re-created.
		outState.putParcelable("imageUri", imageUri);
	}
	private void capturePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		File dir = new File(Environment.getExternalStorageDirectory()+ "/WhatsAppShare//CameraCapture");
		if (!dir.exists()) {
			// mkdirs also creates any missing parent folders.
			dir.mkdirs();
		}
		File photoFile = new File(Environment.getExternalStorageDirectory()
				+ "/WhatsAppShare" + "/CameraCapture/"+System.currentTimeMillis()+".jpg");
		// The camera writes to this file, so the result intent need not carry the image.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		imageUri = Uri.fromFile(photoFile);

		startActivityForResult(intent, TAKE_PICTURE);
	}
	private ArrayList<AppInfo> arrayListShare;
	private AlertDialog alertDialogShare;
	
	
	class AppInfo {
	    /**
	     * One share target: the label shown in the list, the application icon, and the package
	     * name later passed to setPackage.
	     */
	    String name;
	    Drawable icon;
	    String packgName;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Drawable getIcon() {
			return icon;
		}
		public void setIcon(Drawable icon) {
			this.icon = icon;
		}
		public String getPackgName() {
			return packgName;
		}
		public void setPackgName(String packgName) {
			this.packgName = packgName;
		}
	    
	    }
	/**
	 * Set by the video branch of the list click and read by onPostExecute for the target package.
	 */
	AppInfo we;
	//Custom Adapter
	class CustomAdapter extends ArrayAdapter<AppInfo> {

		/**
		 * Binds AppInfo entries to share_row_layout rows for the share dialog list.
		 */
		private Context cTx;
		private ArrayList<AppInfo> list;

		public CustomAdapter(Context mCtx, int rowLayot,ArrayList<AppInfo> listw) {
			super(mCtx, rowLayot, listw);
			cTx = mCtx;
			list = listw;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			AppInfo appInfo = list.get(position);

			ViewHolder viewHolder;
			View rowView = convertView;
			// A new row gets its ViewHolder stored as the tag; a recycled row reads it back and
			// skips the findViewById lookups.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) cTx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.share_row_layout, null);

				viewHolder = new ViewHolder();

				viewHolder.textView = (TextView) rowView
						.findViewById(R.id.textView_app_name);
			
				viewHolder.imageView = (ImageView) rowView
						.findViewById(R.id.imageView_app_image);

				rowView.setTag(viewHolder);
				viewHolder.imageView.setImageDrawable(appInfo.getIcon());
				viewHolder.textView.setText(appInfo.getName());
			} else {

				viewHolder = (ViewHolder) rowView.getTag();
				// Icon and name are rebound in both branches so a reused row never keeps the
				// previous app's values.
				viewHolder.imageView.setImageDrawable(appInfo.getIcon());
				viewHolder.textView.setText(appInfo.getName());
			}

			return rowView;
		}

		class ViewHolder {
			ImageView imageView;
			TextView textView;
		}

	}
	
	private ArrayList<AppInfo> getInstalledComponentList(Intent emailIntent) throws
    PackageManager.NameNotFoundException {
final PackageManager pm = getPackageManager();
// Builds one AppInfo per activity the package manager resolves for the intent, in that order,
// skipping entries without activityInfo.
List<ResolveInfo> ril = pm.queryIntentActivities(emailIntent, 0);
ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
for (ResolveInfo ri : ril) {
    if (ri.activityInfo != null) {
        AppInfo info =new AppInfo();
        String name ;
        Drawable icon;
        // getResourcesForApplication can throw NameNotFoundException, which both callers catch and
        // print.
        Resources res = pm.getResourcesForApplication(ri.activityInfo.applicationInfo);
        // A nonzero labelRes is looked up in that app's resources, giving the activity's own
        // label; zero falls back to the application label.
        if (ri.activityInfo.labelRes != 0) {
            name = res.getString(ri.activityInfo.labelRes);
            icon = ri.activityInfo.applicationInfo.loadIcon(pm);
            String packgName = ri.activityInfo.applicationInfo.packageName.toString();
            info.setName(name);
            info.setIcon(icon);
            info.setPackgName(packgName);
        } else {
            name = ri.activityInfo.applicationInfo.loadLabel(pm).toString();
            icon = ri.activityInfo.applicationInfo.loadIcon(pm);
            String packgName = ri.activityInfo.applicationInfo.packageName.toString();
            info.setName(name);
            info.setIcon(icon);
            info.setPackgName(packgName);
        }
        appInfos.add(info);
    }
}
return appInfos;
}
	//Share Dialog
	private void shareDialog(ArrayList<AppInfo> arrayList2,final Intent share,final boolean b){
		
		// The title is the app name. The item click listener is attached after
		// show(), and it dismisses alertDialogShare before starting the share.
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(MainActivity.this);
		String appName = getString(R.string.app_name);
		helpBuilder.setTitle(appName);
		helpBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
								}
				});
		LayoutInflater inflaterPopup = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View PopupLayout = inflaterPopup.inflate(R.layout.share_layout,
				null);
		helpBuilder.setView(PopupLayout);
		ListView listView = (ListView) PopupLayout.findViewById(R.id.list);
		CustomAdapter adapter = new CustomAdapter(MainActivity.this,R.layout.share_row_layout, arrayList2);
		listView.setAdapter(adapter);

		alertDialogShare = helpBuilder.create();
		alertDialogShare.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					// b true is the audio flow: the recording is moved first so movefile points at
					// the copied file.
					if(b){
						moveRecording(audioFile);
						alertDialogShare.dismiss();
						// arg2 is the row position; it indexes arrayListShare correctly because
						// both callers pass that same list as arrayList2 to the adapter.
						AppInfo we = arrayListShare.get(arg2);
						share.setPackage(we.getPackgName());
						share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+String.valueOf(movefile)));
						startActivity(share);
					}else{
					alertDialogShare.dismiss();
					// The chosen entry is stored in we before the task runs, because onPostExecute
					// reads it.
					we = arrayListShare.get(arg2);
					new DataLoaderForSendingFile(mtx).execute("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	//Move recording to the sent audios folder
	protected void moveRecording(File audioFile2) {
		// Only the file name is used; the source is rebuilt under AudioRecording, which matches
		// because audioFile comes from a listing of that folder.
		String fileName = audioFile2.getName();
		File dir = new File(Environment.getExternalStorageDirectory()+ "/WhatsAppShare/SentAudios");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		try{
			File oldfile =new File(Environment.getExternalStorageDirectory() + "/WhatsAppShare/AudioRecording/"+fileName);
			movefile =new File(Environment.getExternalStorageDirectory() + "/WhatsAppShare/SentAudios/"+fileName);
	 
	        InputStream inStream = new FileInputStream(oldfile);
	        OutputStream outStream = new FileOutputStream(movefile);
	        // Copies in 1024-byte chunks; read returns -1 at end of file, ending the loop.
	        byte[] buffer = new byte[1024];
	        int length;
	        while ((length = inStream.read(buffer)) > 0){
	    			outStream.write(buffer, 0, length);
	        }
	        inStream.close();
	        outStream.close();
	        // The source is deleted only after both streams close, so an IOException during the
	        // copy leaves the recording in place.
	        oldfile.delete();
	        System.out.println("File is copied successful!");

	    }
	    catch(IOException e){
	        e.printStackTrace();
	    }
	}

	
	/**
	 * Shows a progress dialog, builds the File from path off the main thread, then starts the send
	 * from onPostExecute on the main thread.
	 */
	private class DataLoaderForSendingFile extends AsyncTask<String, Void, String>	{
		private ProgressDialog mDialog;
		private Context ctx;
		private File mFile;
		public DataLoaderForSendingFile(Context mtx) {
			ctx = mtx;
		}
		@Override
		protected String doInBackground(String... params) {

			try {
				mFile = new File(path);
				System.out.println("");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			try {
				// The dialog is built on the context passed in, which is this activity.
				mDialog = new ProgressDialog(ctx);
				String mString = getString(R.string.pls_wait);
				String title = getString(R.string.sending);
				mDialog.setTitle(title);
				mDialog.setMessage(mString);
				mDialog.setCancelable(false);
				mDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The dialog is closed before the share activity starts.
				mDialog.cancel();
				// isWhatsApp is checked first. It is set by shareOnWhatsApp and cleared here and by
				// shareOther, so a share from the list goes to the chosen app.
				if(isWhatsApp){
					isWhatsApp  = false;
					Intent share = new Intent(android.content.Intent.ACTION_SEND);
					share.setType("video/*");
					share.setPackage("com.whatsapp"); 
					share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+mFile));
					startActivity(Intent.createChooser(share, "Share video"));
				}else{
					// The else branch targets the package of the entry chosen in the list.
					shareNonWhatsApp.setPackage(we.getPackgName());
					shareNonWhatsApp.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+mFile));
					startActivity(shareNonWhatsApp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
				}
	}
	public interface ConstantObject {
		/**
		 * Colours are #RRGGBB strings for Color.parseColor; the title and its colour are combined
		 * into a font tag in onCreate.
		 */
		public static final String naviTitleName = "PicVid For Share";
		public static final String naviTitleColour = "#ffffff";
		public static final String navigationColour = "#7463dc";
		
		
	}
	
}
