/*
 * Lets the user load an image, apply one of many filters to a downsampled copy on a background
 * thread, then save the result as a JPEG and hand it to other apps. onCreate loads the source into
 * the bitmap field, either from a file path passed as an extra or from the intent's data URI, and
 * wires every filter button to onClick. A button press starts a DataLoader whose worker calls
 * applyEffect with the filterIndex field and stores the result in bmp, which the UI thread then
 * displays. The menu's apply item runs DataSaving only once bmp is set; it writes bmp through
 * saveAndShare and, if fileSave is still set, offers share choices. The share item instead offers
 * actions on the unfiltered source at imagePath.
 */
package net.oblenex.trimmer.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.nonactivityclass.ApplyFilter;
import com.talrarex.picvidshare.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.oblenex.trimmer.view.MainActivity.ConstantObject;

public class ImageEffectShare extends SherlockActivity implements View.OnClickListener{
	
	private ImageView imageView;
	/**
	 * Path of the source image: the extra's value, or the path part of the data URI. The share
	 * menu acts on this file, not on the filtered copy.
	 */
	private String imagePath;
	/**
	 * File written by the last save. It is null when opening the output stream failed, and
	 * DataSaving uses that to choose between the share choices and a failure toast.
	 */
	private File fileSave;
	/**
	 * bitmap is the decoded source and the input of every filter, so effects never stack: each
	 * press starts again from the source. bmp holds the latest filter result and stays null until
	 * a filter run returns one, which blocks saving.
	 */
	private Bitmap bitmap,bmp;
	/**
	 * Selects the branch in applyEffect: 0 to 15 use ApplyFilter, 16 returns the source unchanged,
	 * and 17 to 34 call BitmapFilter.changeStyle. Any other value gives null.
	 */
	private int filterIndex;
	/**
	 * One button per filter; viewsCapturing finds each one and sets this activity as its click
	 * listener.
	 */
	private Button btnTOTAL_FILTER_NUM,btnTV_STYLE,
	btnSOFT_GLOW_STYLE,btnSHARPEN_STYLE,btnSKETCH_STYLE,
    btnRELIEF_STYLE,
	btnPIXELATE_STYLE,btnOIL_STYLE,btnNEON_STYLE,btnLOMO_STYLE,btnLIGHT_STYLE,btnINVERT_STYLE,
	btnHDR_STYLE,btnGRAY_STYLE,btnGAUSSIAN_BLUR_STYLE,btnBLurStyle,btnBlockStyle,btnnoFilter,btnMaskFilter,
	btnContrastFilter,btnOilFilter,btnTwirlFilter,
	btnStampFilter,btnGrayscaleFilter,btnRescaleFilter,
	btnSolarizeFilter,btnGlowFilter,btnWaterFilter,
			btnMotionBlurFilter,btnGainFilter,btnSmartBlurFilter,btnHSBAdjustFilter,
	btnMinimumFilter,btnDisplaceFilter,btnOLD_STYLE;

	 /**
	  * Holds whichever share dialog was built last, from either the source menu or the post-save
	  * menu.
	  */
	 private AlertDialog alertDialog;
	 private AdView mAdView;
	 /**
	  * Display settings for the image loader, used only when the image arrives as a data URI.
	  */
	 DisplayImageOptions options;
	  protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Both refer to this activity and serve as the context for dialogs, toasts and the background
	 * tasks.
	 */
	private Context mtx=this,context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before viewsCapturing and the other findViewById calls below;
		// otherwise those lookups return null.
		setContentView(R.layout.activity_image_effect_share);
		
		// Configure universal image loader
	imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
			
		ActionBar aBar = getSupportActionBar();
		aBar.setDisplayHomeAsUpEnabled(true);
		// The bar colour, title text and title colour come from ConstantObject. The title is
		// wrapped in a font tag and parsed with Html.fromHtml so that its colour takes effect.
		aBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ConstantObject.navigationColour)));
		aBar.setTitle(Html.fromHtml("<font color ='"+ConstantObject.naviTitleColour+"'>"+ConstantObject.naviTitleName+"</font>"));
		aBar.show();
		
		
		// for admob
		 mAdView = (AdView) findViewById(R.id.adView);
	        // A default request loads an ad into the banner defined in the layout.
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
		  
	        // Shows a stub drawable while loading or for an empty URI and a failure drawable on
	        // error. RGB_565 stores two bytes per pixel instead of four.
	        options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.ic_stub)
            .showImageForEmptyUri(R.drawable.ic_stub)
            .showImageOnFail(R.drawable.fb_fail)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
             .build();
	        
		
	
		
		
		// Must follow setContentView; it wires each filter button to onClick.
		viewsCapturing();

		// When this extra is missing, the else branch takes the image from the intent's data URI
		// instead.
		imagePath = getIntent().getStringExtra("ImgePath");
		imageView = (ImageView) findViewById(R.id.imageView_effect);
		if(imagePath != null){
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Read only the image bounds so the sample size can be computed
			BitmapFactory.decodeFile(imagePath, options);
			// Targets 300 wide by 400 high: a 1200 by 1600 photo gives 4, so the decode below
			// yields about 300 by 400 pixels.
			int sampleSize = calculateInSampleSize(options,300,400);
			options.inSampleSize = sampleSize;

			// The second decode reads pixels at the chosen sample size into the field that every
			// filter reads.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
			
			String url = "file://";
			url = url + imagePath ;
			
			try {
				// Reads the EXIF orientation tag, defaulting to normal when the tag is absent, so
				// the decoded pixels can be turned upright.
				ExifInterface ei = new ExifInterface(imagePath);
				int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				
				Log.d("EXIF", "Exif: " + orientation);
				Matrix matrix = new Matrix();
				// Any other orientation leaves the matrix as identity, so the copy keeps its
				// orientation.
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					matrix.postRotate(90);
				}
				else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					matrix.postRotate(180);
				}
				else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					matrix.postRotate(270);
				}
				// Replaces the source with a rotated copy, so the filters and the display both use
				// the upright image. If decoding failed, bitmap is null, getWidth throws, and the
				// catch below only prints the message.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				imageView.setImageBitmap(bitmap);
				
			}catch(Exception e){
				System.out.println(e.getMessage());
			}
		}else {

			// Stays null when the intent carries no data either; then nothing is loaded and bitmap
			// stays null.
			String string = null;
		      Intent intent = getIntent();
		      Uri uri = intent.getData();
		      if (uri != null) {
		    	  // The path part of the data URI is kept; below, a file URI's is read as a file
		    	  // path.
		    	  string = uri.getPath();
		 	     imagePath = string;
		      }
		      

			if( string != null ){
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Halves each side without reading the bounds first, unlike the extra path. No
				// EXIF rotation is applied on this path.
				options.inSampleSize = 2;
				String url = "file://";
				url = url + imagePath ;
				// A content address is no file path: it is read through the content resolver.
				if ("content".equals(uri.getScheme())) {
					try {
						InputStream in = getContentResolver().openInputStream(uri);
						bitmap = BitmapFactory.decodeStream(in, null, options);
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					url = uri.toString();
				} else {
					bitmap = BitmapFactory.decodeFile(imagePath, options);
				}
				// The view shows the loader's own decode of the same image, while the filters read
				// bitmap, decoded above. The first filter result then replaces this display.
				imageLoader.displayImage(url, imageView, this.options);
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		// Every filter button routes here, and the view id picks the filter.
		matchButtonClick(v);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.image_applyeffect_share,menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.item_effect_apply:
			// Saving needs a filter result. Pressing the no-filter button also sets bmp, to the
			// source itself.
			if(bmp != null){
				// Runs saveAndShare off the UI thread; DataSaving shows the share choices when it
				// finishes.
				new DataSaving(mtx).execute("");
			}else
			Toast.makeText(mtx, "Apply Filter for share", Toast.LENGTH_SHORT).show();
			break;
		case android.R.id.home:
			this.finish();
			break;
		case R.id.item_share:
			// Shares or deletes the source file at imagePath, not the filtered image.
			alertDialog(imagePath);
			break;
		default:
			break;
		}
		// Returns the superclass result for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}
	
	
	private void saveAndShare() {

		// If mkdirs fails, opening the stream below throws FileNotFoundException and fileSave is
		// cleared.
		File f = new File(Environment.getExternalStorageDirectory() + "/WhatsAppShare/SaveImages");
		if (!f.exists()) {
			f.mkdirs();
		}

		// The name comes from the current time in milliseconds, so each save normally creates a
		// new file instead of overwriting one. fileSave is set before the file is written, and
		// cleared when it can't be.
		fileSave = new File(Environment.getExternalStorageDirectory()+ "/WhatsAppShare/SaveImages/" + System.currentTimeMillis()+ ".jpg");

		try {
			OutputStream output = new FileOutputStream(fileSave);
			// Quality 100 is the highest JPEG setting. Flush and close each catch their own
			// IOException, so close still runs after a failed flush.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
			try {
				output.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Nothing was written, so there is nothing to share.
			fileSave = null;
		}

	}
	
	/**
	 * Returns the factor by which to shrink an image whose size is in options.outWidth and
	 * outHeight so that it comes near reqWidth by reqHeight. It stays 1 when both sides already
	 * fit. Otherwise each side's ratio is rounded and the smaller one is taken, so the side nearer
	 * its target is not overshrunk. Example: 2000 wide by 3000 high against 300 by 400 gives a
	 * width ratio of 6.67, rounded to 7, and a height ratio of 7.5, rounded to 8, so the result is
	 * 7.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Builds the share menu for the original file at path. Position 2 sends the file through a
	 * chooser, position 3 deletes it and closes the activity on success, and other positions,
	 * including 0, do nothing.
	 */
	private void alertDialog(final String path) {
		
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(ImageEffectShare.this);
		alertDialog = helpBuilder.create();
		
		helpBuilder.setTitle(getString(R.string.app_name));

		helpBuilder.setItems(R.array.items_share_image,
		               new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int pos) {
		    	
		        	if(pos == 0){
		        		
		        	}else if(pos == 2){
		        	
		        		try {
		        			shareOther(path);
		        		} catch (Exception e) {
		        			e.printStackTrace();
		        		}
		        	}else if(pos == 3){
		        		
		        		try {
		    				File file = new File(path);
		    				
		    				 // File.delete reports failure by returning false, so a failed delete
		    				 // leaves the screen open with no message. A null path throws in the
		    				 // File constructor, and the catch below takes it.
		    				 boolean deleted = file.delete();
			    		    	if(deleted){
			    		    		Toast.makeText(ImageEffectShare.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
			    		    		ImageEffectShare.this.finish();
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
		                   }
		               }); 
		
		
		// create builds from the settings given so far, so the dialog shown is this one, made
		// after the title, items and Cancel button were set.
		alertDialog = helpBuilder.create();
		alertDialog.show();
	
	}
	protected void shareOther(String audioPath) {

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		File newFile = new File(audioPath);
		shareIntent.setType("image/*");

		String url = "file:///"+newFile;
		Uri uri = Uri.parse(url);

		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(shareIntent, "Share Audio"));
		
	}

	/**
	 * Looks up each filter button in the inflated layout and sets this activity as its listener. A
	 * button missing from the layout would make setOnClickListener throw on null.
	 */
	private void viewsCapturing(){
		
		
		btnSolarizeFilter= (Button) findViewById(R.id.btnSolarizeFilter);
		btnStampFilter= (Button) findViewById(R.id.btnStampFilter);
		btnContrastFilter= (Button) findViewById(R.id.btnContrastFilter);
		btnDisplaceFilter= (Button) findViewById(R.id.btnDisplaceFilter);
		btnGainFilter= (Button) findViewById(R.id.btnGainFilter);
		btnGrayscaleFilter= (Button) findViewById(R.id.btnGrayscaleFilter);
		btnHSBAdjustFilter= (Button) findViewById(R.id.btnHSBAdjustFilter);
		btnMaskFilter= (Button) findViewById(R.id.btnMaskFilter);
		btnRescaleFilter= (Button) findViewById(R.id.btnRescaleFilter);
		btnOilFilter= (Button) findViewById(R.id.btnOilFilter);
		btnGlowFilter= (Button) findViewById(R.id.btnGlowFilter);
		btnMotionBlurFilter= (Button) findViewById(R.id.btnMotionBlurFilter);
		btnWaterFilter= (Button) findViewById(R.id.btnWaterFilter);
		btnMinimumFilter= (Button) findViewById(R.id.btnMinimumFilter);
		btnTwirlFilter= (Button) findViewById(R.id.btnTwirlFilter);
		btnSmartBlurFilter= (Button) findViewById(R.id.btnSmartBlurFilter);
		btnnoFilter= (Button) findViewById(R.id.btnnoFilter);
		
		
		
		   btnBlockStyle= (Button) findViewById(R.id.btnBlockStyle);
		   btnBLurStyle= (Button) findViewById(R.id.btnBLurStyle);
		   btnGAUSSIAN_BLUR_STYLE= (Button) findViewById(R.id.btnGAUSSIAN_BLUR_STYLE);
		   btnGRAY_STYLE= (Button) findViewById(R.id.btnGRAY_STYLE);
		   btnHDR_STYLE= (Button) findViewById(R.id.btnHDR_STYLE);
		   btnINVERT_STYLE= (Button) findViewById(R.id.btnINVERT_STYLE);
		   btnLIGHT_STYLE= (Button) findViewById(R.id.btnLIGHT_STYLE);
		   btnLOMO_STYLE= (Button) findViewById(R.id.btnLOMO_STYLE);
		   btnNEON_STYLE= (Button) findViewById(R.id.btnNEON_STYLE);
		   btnOIL_STYLE= (Button) findViewById(R.id.btnOIL_STYLE);
		   btnOLD_STYLE= (Button) findViewById(R.id.btnOLD_STYLE);
		   btnPIXELATE_STYLE= (Button) findViewById(R.id.btnPIXELATE_STYLE);
		   btnRELIEF_STYLE= (Button) findViewById(R.id.btnRELIEF_STYLE);
		   btnSHARPEN_STYLE= (Button) findViewById(R.id.btnSHARPEN_STYLE);
		   btnSKETCH_STYLE= (Button) findViewById(R.id.btnSKETCH_STYLE);
		   btnSOFT_GLOW_STYLE= (Button) findViewById(R.id.btnSOFT_GLOW_STYLE);
		   btnTOTAL_FILTER_NUM= (Button) findViewById(R.id.btnTOTAL_FILTER_NUM);
		   btnTV_STYLE= (Button) findViewById(R.id.btnTV_STYLE);
		   
		
		   btnBlockStyle.setOnClickListener(this);
		   btnBLurStyle.setOnClickListener(this);
		   btnGAUSSIAN_BLUR_STYLE.setOnClickListener(this);
		  
		   btnGRAY_STYLE.setOnClickListener(this);
		   btnHDR_STYLE.setOnClickListener(this);
		   btnINVERT_STYLE.setOnClickListener(this);
		   btnLIGHT_STYLE.setOnClickListener(this);
		   btnLOMO_STYLE.setOnClickListener(this);
		   btnNEON_STYLE.setOnClickListener(this);
		   btnOIL_STYLE.setOnClickListener(this);
		   btnOLD_STYLE.setOnClickListener(this);
		   btnPIXELATE_STYLE.setOnClickListener(this);
		   btnRELIEF_STYLE.setOnClickListener(this);
		   btnSHARPEN_STYLE.setOnClickListener(this);
		   btnSKETCH_STYLE.setOnClickListener(this);
		   btnSOFT_GLOW_STYLE.setOnClickListener(this);
		   btnTOTAL_FILTER_NUM.setOnClickListener(this);
		   btnTV_STYLE.setOnClickListener(this);
		   
		   
		   btnSolarizeFilter.setOnClickListener(this);
		   btnStampFilter.setOnClickListener(this);
		   btnContrastFilter.setOnClickListener(this);
		   btnDisplaceFilter.setOnClickListener(this);
		   btnGainFilter.setOnClickListener(this);
		   btnGrayscaleFilter.setOnClickListener(this);
		   btnHSBAdjustFilter.setOnClickListener(this);
		   btnMaskFilter.setOnClickListener(this);
		   btnRescaleFilter.setOnClickListener(this);
		   btnOilFilter.setOnClickListener(this);
		   btnGlowFilter.setOnClickListener(this);
		   btnMotionBlurFilter.setOnClickListener(this);
		   btnWaterFilter.setOnClickListener(this);
		   btnMinimumFilter.setOnClickListener(this);
		   btnTwirlFilter.setOnClickListener(this);
		   btnSmartBlurFilter.setOnClickListener(this);
		   btnnoFilter.setOnClickListener(this);
		
	}
	
	
	/**
	 * Maps a button id to a filter index and starts a DataLoader, whose worker reads filterIndex
	 * in applyEffect. The indexes do not follow the case order; each one is a branch number in
	 * applyEffect.
	 */
	private void matchButtonClick(View v) {
		switch (v.getId()) {
		case R.id.btnSolarizeFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.btnStampFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		// 16 leaves the image as loaded, which still counts as a result for saving.
		case R.id.btnnoFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 16;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		
		case R.id.btnBlockStyle:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 17;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
	case R.id.btnBLurStyle:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 18;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
	
	case R.id.btnGAUSSIAN_BLUR_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 19;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnGRAY_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 20;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnHDR_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 21;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnINVERT_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 22;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnLIGHT_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 23;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnLOMO_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 24;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnNEON_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 25;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnOIL_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 26;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	
	// 33 is out of the case order here; in applyEffect it passes 17 to changeStyle.
	case R.id.btnTOTAL_FILTER_NUM:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 33;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	
	case R.id.btnOLD_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 27;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnPIXELATE_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 28;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnRELIEF_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 29;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnSHARPEN_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 30;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnSKETCH_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 31;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnSOFT_GLOW_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 32;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case R.id.btnTV_STYLE:
		try {
			new DataLoader(mtx).execute("");
			filterIndex = 34;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
			
		case R.id.btnMaskFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 7;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.btnContrastFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 2;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		
		
		case R.id.btnDisplaceFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 3;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.btnGainFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 4;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.btnGlowFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 10;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.btnGrayscaleFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 5;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.btnHSBAdjustFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 6;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.btnOilFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 9;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
						
		case R.id.btnMotionBlurFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 11;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.btnWaterFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 12;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.btnMinimumFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 13;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.btnRescaleFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 8;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.btnTwirlFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 14;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.btnSmartBlurFilter:
			try {
				new DataLoader(mtx).execute("");
				filterIndex = 15;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		default:
			break;
		}
	}
	
/**
 * Runs on the DataLoader worker thread and turns bitmap into a result for the current filterIndex,
 * always starting from the source and never from the last result. Indexes 0 to 15 build an
 * ApplyFilter from the source and the image view and call one of its methods. Index 16 returns the
 * source itself, 17 to 34 pass a style number to BitmapFilter.changeStyle, and any other index
 * returns null.
 */
public Bitmap applyEffect(){
		
		Bitmap bmap = null;
		if(filterIndex == 0){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.solarizeFilter();
		}
		else if(filterIndex == 1){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.stampFilter();
		}
			
		 else if(filterIndex == 2){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.contrastFilter();
		}
		else if(filterIndex == 3){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.displaceFilter();
		}
		else if(filterIndex == 4){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.gainFilter();
		}
		else if(filterIndex == 5){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.grayscaleFilter();
		}
		else if(filterIndex == 6){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.hSBAdjustFilter();
		}
		else if(filterIndex == 7){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.maskFilter();
		}
		else if(filterIndex == 8){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.rescaleFilter();
		}
		else if(filterIndex == 9){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.oilFilter();
		}
		else if(filterIndex == 10){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.glowFilter();
		}
		else if(filterIndex == 11){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.motionBlurFilter();
		}
		else if(filterIndex == 12){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.waterFilter();
		}
		else if(filterIndex == 13){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.minimumFilter();
		}
		else if(filterIndex == 14){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.twirlFilter();
		}
		else if(filterIndex == 15){
			ApplyFilter applyFilter = new ApplyFilter(bitmap, imageView);
			bmap = applyFilter.smartBlurFilter();
		}
		else if(filterIndex == 16){
			// The same object as bitmap, so saving it writes the unfiltered source.
			bmap = bitmap;
		}
		
		else if(filterIndex == 17){
			// The second argument picks the library style. Each index from 17 to 34 has its style
			// number fixed by this chain.
			bmap = BitmapFilter.changeStyle(bitmap, 9);
		}
		
		else if(filterIndex == 18){
			bmap = BitmapFilter.changeStyle(bitmap, 3);
		}
		else if(filterIndex == 19){
			bmap = BitmapFilter.changeStyle(bitmap, 15);
		}
		else if(filterIndex == 20){
			bmap = BitmapFilter.changeStyle(bitmap, 1);
		}
		else if(filterIndex == 21){
			bmap = BitmapFilter.changeStyle(bitmap, 14);
		}
		else if(filterIndex == 22){
			bmap = BitmapFilter.changeStyle(bitmap, 8);
		}
		else if(filterIndex == 23){
			bmap = BitmapFilter.changeStyle(bitmap, 12);
		}
		else if(filterIndex == 24){
			bmap = BitmapFilter.changeStyle(bitmap, 13);
		}
		else if(filterIndex == 25){
			bmap = BitmapFilter.changeStyle(bitmap, 5);
		}
		else if(filterIndex == 26){
			bmap = BitmapFilter.changeStyle(bitmap, 4);
		}
		else if(filterIndex == 27){
			bmap = BitmapFilter.changeStyle(bitmap, 10);
		}
		else if(filterIndex == 28){
			bmap = BitmapFilter.changeStyle(bitmap, 6);
		}
		else if(filterIndex == 29){
			bmap = BitmapFilter.changeStyle(bitmap, 2);
		}
		else if(filterIndex == 30){
			bmap = BitmapFilter.changeStyle(bitmap, 11);
		}
		else if(filterIndex == 31){
			bmap = BitmapFilter.changeStyle(bitmap, 17);
		}
		else if(filterIndex == 32){
			bmap = BitmapFilter.changeStyle(bitmap, 16);
		}
		else if(filterIndex == 33){
			bmap = BitmapFilter.changeStyle(bitmap, 17);
		}
		else if(filterIndex == 34){
			bmap = BitmapFilter.changeStyle(bitmap, 7);
		}
		return bmap;
	}
	
	/**
	 * Runs applyEffect on a worker thread behind a progress dialog, then shows the result on the
	 * UI thread. Each filter press creates a new instance, since an AsyncTask can run only once.
	 */
	private class DataLoader extends AsyncTask<String, Void, String> {

		private Context ctx;
		private ProgressDialog mDialog;

		public DataLoader(Context mtx) {
			ctx = mtx;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Written on the worker thread; onPostExecute reads it after this returns. If an
				// exception is thrown, bmp keeps its previous value.
				bmp = applyEffect();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {

			try {
				// ctx is the activity, so the dialog appears over this screen.
				// setCancelable(false) keeps it up until onPostExecute cancels it.
				mDialog = new ProgressDialog(ctx);
				mDialog.setMessage("Applying...");
				mDialog.setCancelable(false);
				mDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				mDialog.cancel();
				// A null result leaves the previous image on screen, and the toast still says the
				// effect was applied.
				if(bmp != null){
					imageView.setImageBitmap(bmp);
				}
				Toast.makeText(mtx, "Effect applied", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	
	/**
	 * Runs saveAndShare on a worker thread behind a progress dialog, then opens the post-save
	 * share menu or reports that nothing was saved.
	 */
	private class DataSaving extends AsyncTask<String, Void, String> {

		
		private Context ctx;
		private ProgressDialog mDialog;

		public DataSaving(Context mtx) {
			ctx = mtx;
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				saveAndShare();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {

			try {
				mDialog = new ProgressDialog(ctx);
				mDialog.setMessage("Processing...");
				mDialog.setCancelable(false);
				mDialog.show();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				mDialog.cancel();
				// The share choices appear only once a target file has been written.
				if (fileSave !=null) {
					
					alertToShare();

				} else {
					Toast.makeText(mtx, "Image not saved", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Offers what to do with the saved file. Position 4 sends it straight to one named
		 * messaging app's package, position 0 opens a chooser for any image app, position 1 shows
		 * the saved path in a toast, and other positions do nothing.
		 */
		private void alertToShare() {
			
			AlertDialog.Builder helpBuilder = new AlertDialog.Builder(ImageEffectShare.this);
			alertDialog = helpBuilder.create();
			
			helpBuilder.setItems(R.array.image_share,
			               new DialogInterface.OnClickListener() {
			                   public void onClick(DialogInterface dialog, int pos) {
			                	   
			                	   if(pos == 4){
			                		   try {
										Intent whatsapp = new Intent(android.content.Intent.ACTION_SEND);
										whatsapp.setType("image/*");
										// Restricting the intent to one package skips the chooser.
										// If that app is missing, startActivity throws
										// ActivityNotFoundException and a toast says so.
										whatsapp.setPackage("com.whatsapp");
										whatsapp.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file:///"+fileSave));
										startActivity(whatsapp);
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch (ActivityNotFoundException e) {
										Toast.makeText(mtx, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
									}
			                		   
			                	   }else if(pos == 0){
			                		   
			                		Intent iimage = new Intent(Intent.ACTION_SEND);
			                		iimage.setType("image/*");
			                		iimage.putExtra(android.content.Intent.EXTRA_STREAM,Uri.parse("file:///" + fileSave));
			                		startActivity(Intent.createChooser(iimage, "Share Image"));
			                		   
			                	   
			                	   }else if(pos == 1){
			                		   
			                		   Toast.makeText(mtx, fileSave.getAbsolutePath(), Toast.LENGTH_LONG).show();
			                	   }
			                       
			                      }
			               });
			
			
			helpBuilder.setNegativeButton(R.string.cancel,
			               new DialogInterface.OnClickListener() {
			                   public void onClick(DialogInterface dialog, int which) {
			                	 
			                   }
			               }); 
			
			 
			alertDialog = helpBuilder.create();
			alertDialog.show();
		
			// Set after show, so the dialog closes only through an item or Cancel, not through the
			// back key or a touch outside it.
			alertDialog.setCancelable(false);
		}
		
	
	}
}
