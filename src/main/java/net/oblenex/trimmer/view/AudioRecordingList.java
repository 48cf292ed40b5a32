/*
 * Lists the audio recordings in the WhatsAppShare/AudioRecording folder on external storage,
 * newest first, and plays or renames the one tapped. getFileItem reads each file's size, length
 * and modification time into RecordingFileInfo rows, which the inner SelectableAdapter draws. A
 * tap opens a play/rename menu, while a long press enters a selection mode tracked through the
 * static mActionMode. Playback goes through one static MediaPlayer that every instance shares. The
 * seek bar is polled once a second by startPlayProgressUpdater, the chronometer is aligned to the
 * play position, and the pause button's tag holds the play state; renames are handed to
 * RenameServices as a started service.
 */
package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.nonactivityclass.RecordingFileInfo;
import com.talrarex.picvidshare.R;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

/**
 * The lint check is silenced because this fragment takes its Context through a constructor
 * argument; the no-argument one lets the system re-create it.
 */
@SuppressLint("ValidFragment")
public class AudioRecordingList extends SherlockListFragment {

	private ListView m_list = null;
	private SelectableAdapter m_adapter;
	/**
	 * Rows in the order getFileItem sorted them; list positions index straight into it, so it is
	 * rebuilt together with m_adapter in onActivityCreated and onCreateOptionsMenu to keep the two
	 * in step.
	 */
	private ArrayList<RecordingFileInfo> arrayList = null;
	private RelativeLayout rel = null;
	private Chronometer myChronometer = null;
	/**
	 * Path of the file being renamed, read only when the rename dialog's OK button is pressed.
	 */
	private String oldFile;
	/**
	 * Runs the one-second progress polls that startPlayProgressUpdater posts to itself.
	 */
	private final Handler handler = new Handler();
	private SeekBar seekBar;
	private TextView textViewDuration;
	private AlertDialog helpDialog = null;
	/**
	 * Its tag holds the play state: "stop" while playing (pause icon shown), "play" while paused
	 * or finished (play icon shown).
	 */
	private ImageButton imageViewPause;
	/**
	 * Static, so every instance of this fragment shares one player and starting any recording
	 * releases the one before.
	 */
	static MediaPlayer mediaPlayer;
	private AdView mAdView;
	/**
	 * Set by the one-argument constructor and replaced in onAttach, so it always points at the
	 * current activity once attached.
	 */
	private Context mCtx = null;
	private AlertDialog alertDialog;
	private AlertDialog helpDialog2;

	public AudioRecordingList(Context ctx) {
		mCtx = ctx;
	}

	public AudioRecordingList() {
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
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.recordings_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		try {
			super.onActivityCreated(savedInstanceState);
			mAdView = (AdView) getView().findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			rel = (RelativeLayout) getView().findViewById(R.id.rel);
			seekBar = (SeekBar) getView().findViewById(R.id.seekBar1);
			textViewDuration = (TextView) getView().findViewById(
					R.id.textView_duration);
			imageViewPause = (ImageButton) getView().findViewById(
					R.id.imageView_pause);
			// to check play pause button
			imageViewPause.setTag("stop");
			myChronometer = (Chronometer) getView().findViewById(
					R.id.Chronometer_timer);
			// The folder is scanned on the calling thread; an empty list just shows no rows.
			arrayList = getFileItem();
			 m_adapter = new SelectableAdapter(mCtx,R.layout.row_lay,arrayList);
			 setListAdapter(m_adapter);
			 getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					onListItemCheck(position);
					return true;
				}
			});
			// A recording left for renaming by AudioRecordService is offered once.
			SharedPreferences sharedPref = mCtx.getSharedPreferences("renameFile", Context.MODE_PRIVATE);
			String renameFile = sharedPref.getString("renameFile", null);
			if (renameFile != null) {
				// The key is removed and committed before the dialog opens, so a re-created
				// fragment doesn't ask again.
				sharedPref.edit().remove("renameFile").commit();
				renameDialog(renameFile);
			}
		} catch (Exception e) {
			// Any failure during setup is only printed, so later views and the adapter may stay
			// null.
			e.printStackTrace();
		}
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("Recordings");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Each time the options menu is created, the folder is rescanned and a new adapter
		// replaces the old one, so any selection held in the old adapter is dropped.
		arrayList = null;
		arrayList = getFileItem();
		m_adapter = new SelectableAdapter(mCtx,R.layout.row_lay,arrayList);
		 setListAdapter(m_adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Outside selection mode a tap opens the action menu; inside it, the same tap toggles the
		// row like a long press.
		if(mActionMode == null){
			alertDialog(position);
		} else {
			onListItemCheck(position);
		}
	}
	
	/**
	 * The position is resolved against arrayList only when a menu item is chosen, so the list must
	 * not have been rebuilt in between.
	 */
	private void alertDialog(final int position) {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(mCtx);
		alertDialog = helpBuilder.create();
		helpBuilder
				.setTitle(getString(R.string.app_name));
		helpBuilder.setItems(R.array.items_audio,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int pos) {
						// Positions follow R.array.items_audio: 0 plays, 1 renames.
						File file = new File(Environment.getExternalStorageDirectory().getPath()
								+ "/WhatsAppShare/AudioRecording/" + arrayList.get(position).getFileName());
						// The file path is rebuilt from the folder and the stored name, matching
						// the folder getFileItem scans.
						if (pos == 0) {
							playRecordng(file);
						} else if (pos == 1) {
							renameDialog(file.getAbsolutePath());
						}
					}
				});
		helpBuilder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		// Remember, create doesn't show the dialog
		alertDialog = helpBuilder.create();
		alertDialog.show();
	}

	/**
	 * Asks for a new name and hands the rename to RenameServices.
	 */
	private void renameDialog(String path) {
		// Kept in a field rather than captured, so opening a second rename dialog before pressing
		// OK on the first replaces the path both will send.
		oldFile = path;
		final EditText editText = new EditText(mCtx);
		editText.setText(new File(path).getName());
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(mCtx);
		helpBuilder.setTitle("Rename").setView(editText);
		helpBuilder.setPositiveButton(R.string.oks, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(mCtx, RenameServices.class);
				intent.putExtra("OldFile", oldFile);
				// NewFile carries only the edited text, which starts as the bare file name, not a
				// full path.
				intent.putExtra("NewFile", editText.getText().toString());
				mCtx.startService(intent);
			}
		});
		helpBuilder.setNegativeButton(R.string.cancel, null);
		helpDialog2 = helpBuilder.create();
		helpDialog2.show();
	}
	 
	public interface OnItemSelectedListener {

		public void onRssItemSelected(String string);
	}
	 /**
	  * Receives the update from updateDetail.
	  */
	 private OnItemSelectedListener listener;

	public void updateDetail() {

		// The current time in milliseconds, sent as text.
		String newTime = String.valueOf(System.currentTimeMillis());

		// inform the Activity about the change based on interface defined here
		listener.onRssItemSelected(newTime);
	}

	public void refresh() {
		arrayList = null;
	}

	/**
	 * Static and shared by every instance; null means no selection mode is running, which
	 * onListItemClick uses to choose between menu and toggle.
	 */
	static ActionMode mActionMode;
	class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode its menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
           item.getItemId();
           return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Finishing the mode by any path clears every highlight and nulls mActionMode, so the
            // next long press starts a fresh mode.
            SelectableAdapter adapter = (SelectableAdapter) getListAdapter();
            adapter.removeSelection();
            mActionMode = null;
        }
    }

    /**
     * Example: the first long press takes the count from 0 to 1, which starts the mode titled "1
     * selected"; unchecking the last row gives 0, and finishing the mode runs onDestroyActionMode,
     * which nulls the field so no title is set.
     */
    private void onListItemCheck(int position) {
        try {
			SelectableAdapter adapter = (SelectableAdapter) getListAdapter();
			adapter.toggleSelection(position);
			
			boolean hasCheckedItems = adapter.getSelectedCount() > 0;
			
			if (hasCheckedItems && AudioRecordingList.mActionMode == null) {
				// there are some selected items, start the actionMode
				AudioRecordingList.mActionMode = getSherlockActivity().startActionMode(
						new ActionModeCallback());
				
			}
			else if (!hasCheckedItems && AudioRecordingList.mActionMode != null) {
				// there no selected items, finish the actionMode
				AudioRecordingList.mActionMode.finish();
				
			}
			
			if (AudioRecordingList.mActionMode != null)
				AudioRecordingList.mActionMode
						.setTitle(String.valueOf(adapter
								.getSelectedCount()) + " selected");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	@SuppressLint({ "NewApi" })
	private ArrayList<RecordingFileInfo> getFileItem() {
		ArrayList<RecordingFileInfo> arrayList = new ArrayList<RecordingFileInfo>();
		Boolean isSDPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDPresent) {
			try {
				File txtFile = new File(Environment.getExternalStorageDirectory().getPath()
								+ "/WhatsAppShare/AudioRecording/");

				File[] files = txtFile.listFiles();
				if (files != null) {
					// newest first
					Arrays.sort(files, new Comparator<File>() {
						@Override
						public int compare(File f1, File f2) {
							// Negating the comparison puts the larger lastModified, the newest
							// file, first.
							return Long.valueOf(f1.lastModified()).compareTo(
									f2.lastModified())
									* -1;
						}
					});

					for (File file : files) {
						try {
							RecordingFileInfo info = new RecordingFileInfo();
							String kb = "";
							// Sizes are built by dividing by 1024 per unit. Example: 1,638,400
							// bytes give 1600.0 KB, which is over 1024, so 1.5625 MB is split at
							// the dot and shows as "1.5MB".
							double doub = file.length() / 1024.0;
							if ((doub) > 1024) {
								double db_temp = doub / 1024;
								if ((db_temp) > 1024) {
									db_temp = db_temp / 1024;

									String[] dob1 = String
											.valueOf(db_temp).split("\\.");
									// Only the first decimal digit is kept and it is truncated,
									// not rounded, so 1.99 becomes "1.9".
									String decimals = dob1[1];
									String firstDecimal = decimals.substring(0, 1);
									kb = kb + dob1[0] + "." + firstDecimal + "GB";
								} else {
									String[] dob1 = String
											.valueOf(db_temp).split("\\.");
									String decimals = dob1[1];
									String firstDecimal = decimals.substring(0, 1);
									kb = kb + dob1[0] + "." + firstDecimal + "MB";
								}

							} else {
								String[] stemp1 = String.valueOf(doub).split(
										"\\.");
								// Under 1024 KB only the whole part is shown, so 2560 bytes, which
								// is 2.5 KB, shows as "2KB".
								kb = kb + stemp1[0] + "KB";
							}
							try {
								MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
								// Any failure from here until the row is added, such as an
								// unreadable file or missing duration metadata, is caught below
								// and leaves that file out of the list.
								metaRetriever.setDataSource(file.getPath());

								String duration = metaRetriever
										.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

								// A null duration makes Long.valueOf throw NumberFormatException,
								// which skips the file.
								long dur = Long.valueOf(duration);
								String seconds = String
										.valueOf((dur % 60000) / 1000);
								Log.v("seconds", seconds);
								String minutes = String.valueOf(dur / 60000);
								String outfile_duration = minutes + ":"
										+ seconds + " S";
								metaRetriever.release();
								SimpleDateFormat dateFormat = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm");
								String date = dateFormat.format(file
										.lastModified());
								int milliSec = Integer.parseInt(duration);
								// The duration is formatted in UTC so the milliseconds read as
								// elapsed time with no zone offset; 83500 ms gives "00:01:23", and
								// since HH is an hour of the day, 24 hours or more wraps back to
								// 00.
								TimeZone tz = TimeZone.getTimeZone("UTC");
								SimpleDateFormat df = new SimpleDateFormat(
										"HH:mm:ss");
								df.setTimeZone(tz);
								String time = df.format(milliSec);

								String[] name = file.getName().split(".3gp");
								// The full name, extension included, is stored; row views and the
								// play menu rebuild the path from it.
								info.setFileName(file.getName());
								info.setDuratin(time);
								info.setSize(kb);
								info.setDay(date);
								arrayList.add(info);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(mCtx, "SD Card not found", Toast.LENGTH_SHORT)
					.show();
		}
		return arrayList;
	}

	/**
	 * Wires the pause button, then releases the shared player and creates a new one for the file,
	 * starting it along with the progress updates and the chronometer.
	 */
	protected void playRecordng(File file) {
		try {
			if (imageViewPause != null) {
				// The listener is set again on each call; it always reads the static player, so it
				// acts on whichever recording is current.
				imageViewPause.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// Max is reset before toggling so the bar's range matches the current
							// player's duration.
							seekBar.setMax(mediaPlayer.getDuration());
							buttonClick();
							// The timer shows the playing position and runs only while playing.
							myChronometer.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
							if (mediaPlayer.isPlaying()) {
								myChronometer.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The recording played before this one stops and lets its player go.
			if (mediaPlayer != null) {
				// Releasing frees the old player's resources; the field is replaced at once, so
				// the released object is not used again.
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(file.getAbsolutePath());
			// prepare blocks the calling thread until the file is ready, and must come before
			// start.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					// After the end of the file the button shows play and its tag is set to
					// "play", so the next tap takes the resume branch of buttonClick.
					myChronometer.stop();
					imageViewPause.setImageResource(R.drawable.ic_media_play);
					imageViewPause.setTag("play");

				}
			});
			// The bar's range is the duration in milliseconds, so its progress is the play
			// position in milliseconds.
			seekBar.setMax(mediaPlayer.getDuration());
			startPlayProgressUpdater();
			// A base of now makes the chronometer start from zero together with playback.
			myChronometer.setBase(SystemClock.elapsedRealtime());
			myChronometer.start();
			imageViewPause.setImageResource(R.drawable.ic_media_pause);
			imageViewPause.setTag("stop");
		} catch (IOException e) {
			// A recording that can't be read leaves the player idle; there is nothing to pause.
			e.printStackTrace();
			// Reset returns the new player to its idle state.
			mediaPlayer.reset();
		}
		// Returning false lets the SeekBar handle the touch as usual; seekChange reads the
		// progress as it stands at each touch event.
		seekBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					seekChange(v);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
	}

	/**
	 * Polls the player once a second while it plays, reposting itself through handler; once
	 * playback stops, a final pause and progress update end the loop. buttonClick calls it again
	 * on resume.
	 */
	public void startPlayProgressUpdater() {
		try {
			if (mediaPlayer.isPlaying()) {

				try {
					seekBar.setProgress(mediaPlayer.getCurrentPosition());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (mediaPlayer.isPlaying()) {
				Runnable notification = new Runnable() {
					@Override
					public void run() {
						try {
							startPlayProgressUpdater();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				// The loop stops only when a poll finds the player not playing.
				handler.postDelayed(notification, 1000);
			} else {
				try {
					mediaPlayer.pause();
					seekBar.setProgress(mediaPlayer.getCurrentPosition());
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void seekChange(View v) {
		// Seeking happens only while playing, so dragging the bar while paused moves the thumb but
		// not the play position.
		if (mediaPlayer.isPlaying()) {
			try {
				SeekBar sb = (SeekBar) v;
				mediaPlayer.seekTo(sb.getProgress());
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toggles on the button's tag: "stop" pauses playback and the chronometer, and "play" resumes
	 * both and restarts the progress loop, which had ended when playback stopped.
	 */
	private void buttonClick() {
		try {
			if (imageViewPause.getTag().equals("stop")) {
				try {
					imageViewPause.setImageResource(R.drawable.ic_media_play);
					imageViewPause.setTag("play");
					myChronometer.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Pausing sits in its own try, so the icon and tag have already switched even
					// if the player refuses.
					mediaPlayer.pause();
				} catch (IllegalStateException e) {
					System.out.println("IllegalStateException:" + e);
				}
			} else if (imageViewPause.getTag().equals("play")) {
				try {
					imageViewPause.setImageResource(R.drawable.ic_media_pause);
					imageViewPause.setTag("stop");
					mediaPlayer.start();
					myChronometer.start();
					// The progress loop is restarted here because it ended when playback was
					// paused.
					startPlayProgressUpdater();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Array adapter that draws RecordingFileInfo rows and keeps a set of selected positions for
	 * the action mode; a selected row gets a tinted background.
	 */
	class SelectableAdapter extends ArrayAdapter<RecordingFileInfo>{
	    private Context mCtx = null;
	    private ArrayList<RecordingFileInfo> arrayList = null;
	    /**
	     * Keyed by list position; only true values are stored, since selectView deletes a key when
	     * a row is unchecked.
	     */
	    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
	    
		public SelectableAdapter(Context context, int textViewResourceId,
				ArrayList<RecordingFileInfo> objects){
			super(context, textViewResourceId, objects);
			this.mCtx = context;
			this.arrayList = objects;
		}
	    
	    public void toggleSelection(int position) 
	    {
	        // An absent key reads as false, so the first toggle on a position selects it.
	        selectView(position, !mSelectedItemsIds.get(position));
	    }

	    public void removeSelection() 
	    {
	        // A fresh array drops every selection; notifyDataSetChanged redraws the rows without
	        // highlight.
	        mSelectedItemsIds = new SparseBooleanArray();
	        notifyDataSetChanged();
	    }

	    public void selectView(int position, boolean value) 
	    {
	        if (value)
	            mSelectedItemsIds.put(position, value);
	        else
	            mSelectedItemsIds.delete(position);

	        notifyDataSetChanged();
	    }

	    public int getSelectedCount() 
	    {
	        // Counts selected rows, since unchecked positions are deleted rather than set to
	        // false.
	        return mSelectedItemsIds.size();
	    }

	    public SparseBooleanArray getSelectedIds() 
	    {
	        return mSelectedItemsIds;
	    }

		@Override
		@SuppressWarnings("deprecation")
		@SuppressLint("SimpleDateFormat")
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			
			// Fresh and recycled rows are filled by the same steps; any failure is swallowed and
			// the row is returned as far as it got.
			RecordingFileInfo info = arrayList.get(position);
			if (convertView == null) {
				try {
					LayoutInflater inflater = (LayoutInflater) mCtx
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.row_lay, parent, false);
					TextView textViewFileName = (TextView) convertView
							.findViewById(R.id.textView_file_name);
					TextView textViewDay = (TextView) convertView
							.findViewById(R.id.textView_day);
					TextView textViewDuration = (TextView) convertView
							.findViewById(R.id.textView_duration);
					TextView textViewSize = (TextView) convertView
							.findViewById(R.id.textView_size);
					String fileName = info.getFileName();
					Typeface tf1 = Typeface.createFromAsset(mCtx.getAssets(),
							"fonts/PTS55F.ttf");
					textViewFileName.setTypeface(tf1);

					String tempDay = info.getDay();
					String dur = info.getDuratin();
					String size = info.getSize();
					String day = "";
					try {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd");
						String[] hh = tempDay.split("-");
						// Only the leading yyyy-MM-dd part is parsed; the " HH:mm" that follows is
						// ignored by parse.
						Date date = formatter.parse(tempDay);
						System.out.println(date);
						String da = date.toString();
						String[] n = da.split("\\s");
						// Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so n[2] is
						// the day, n[1] the month abbreviation and n[5] the year; the time part of
						// the stored text is appended after a comma.
						day = "" + n[2] + " " + n[1] + " " + n[5] + ", "
								+ tempDay.split("\\s")[1];
						System.out.println(formatter.format(date));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					textViewFileName.setText(fileName);
					textViewDay.setText(day);
					textViewDuration.setText(dur);
					textViewSize.setText(size);
					// The position is stored as text in each view's tag.
					textViewFileName.setTag(String.valueOf(position));
					textViewDay.setTag(String.valueOf(position));
					textViewDuration.setTag(String.valueOf(position));
					textViewSize.setTag(String.valueOf(position));
					convertView.setTag(String.valueOf(position));
					// Selected rows get the tinted ARGB background and all other rows are set
					// transparent, so a recycled row doesn't keep an old highlight.
					convertView.setBackgroundColor(mSelectedItemsIds
							.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);
				} catch (Exception e) {
				}
			} else {
				try {
					TextView textViewFileName = (TextView) convertView
							.findViewById(R.id.textView_file_name);
					TextView textViewDay = (TextView) convertView
							.findViewById(R.id.textView_day);
					TextView textViewDuration = (TextView) convertView
							.findViewById(R.id.textView_duration);
					TextView textViewSize = (TextView) convertView
							.findViewById(R.id.textView_size);
					String fileName = info.getFileName();
					// In a recycled row the name is cut to its first 10 characters; a freshly
					// inflated row shows it in full.
					if (fileName.length() > 10) {
						fileName = fileName.substring(0, 10);
					}
					Typeface tf1 = Typeface.createFromAsset(mCtx.getAssets(),
							"fonts/PTS55F.ttf");
					textViewFileName.setTypeface(tf1);
					String tempDay = info.getDay();
					String dur = info.getDuratin();
					String size = info.getSize();
					String day = "";
					try {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd");
						String[] hh = tempDay.split("-");
						Date date = formatter.parse(tempDay);
						System.out.println(date);
						String da = date.toString();
						String[] n = da.split("\\s");
						day = "" + n[2] + " " + n[1] + " " + n[5] + ", "
								+ tempDay.split("\\s")[1];
						System.out.println(formatter.format(date));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					textViewFileName.setText(fileName);
					textViewDay.setText(day);
					textViewDuration.setText(dur);
					textViewSize.setText(size);
					textViewFileName.setTag(String.valueOf(position));
					textViewDay.setTag(String.valueOf(position));
					textViewDuration.setTag(String.valueOf(position));
					textViewSize.setTag(String.valueOf(position));
					convertView.setTag(String.valueOf(position));
					convertView.setBackgroundColor(mSelectedItemsIds
							.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);
				} catch (Exception e) {
				}
			}
			return convertView;
		}

	}
}
