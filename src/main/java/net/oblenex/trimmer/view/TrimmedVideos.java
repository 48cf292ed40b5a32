/*
 * Lists the video files found in one fixed folder on external storage, each row showing title,
 * format, size, duration and thumbnail, and lets the user play, share or delete a row. getVideos
 * scans the folder into VideoFileInformation records. It runs once on the main thread in
 * onActivityCreated, and again in a background DataLoader on each resume while the "Refresh"
 * preference is true; DataLoader sets that preference false once a non-empty list is loaded. The
 * fragment's arrayList is the very list the adapter shows, so typing in the search field rewrites
 * it, while the adapter keeps a full copy to rebuild from.
 */
package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.nonactivityclass.VideoFileInformation;
import com.talrarex.picvidshare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.oblenex.trimmer.util.TimeUtils;

@SuppressLint("ValidFragment")
public class TrimmedVideos extends SherlockListFragment {

	/**
	 * Replaced in onAttach, so it always points at the activity currently holding this fragment.
	 */
	private Context mTx;
	private ListView m_list;
	/**
	 * Shared with the adapter as its shown list, so filtering changes its contents and positions
	 * from the list view index it directly.
	 */
	private ArrayList<VideoFileInformation> arrayList;
	/**
	 * Stays null until a scan finds at least one video; textWatcher checks for that before
	 * filtering.
	 */
	private CustomAdapterTrimmedVedios m_adapter;
	private EditText editsearch;
	/**
	 * Kept in fields so the cancel buttons can dismiss the dialog they belong to.
	 */
	private AlertDialog alrtDlg;
	private AlertDialog mDialog;
	private AdView mAdView;

	/**
	 * Retaining the instance keeps the loaded list across configuration changes; the context is
	 * the activity it is attached to.
	 */
	public TrimmedVideos(Context mContext) {
		this.mTx = mContext;
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	/**
	 * Leaves the context null until onAttach supplies the activity; the platform recreates
	 * fragments through a no-argument constructor.
	 */
	public TrimmedVideos() {
		this(null);
	}

	/**
	 * A retained or restored instance works with the activity it is attached to now.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mTx = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.trimmed_videos_fragment, container,
				false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);

			mAdView = (AdView) getView().findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();

			mAdView.loadAd(adRequest);

			// When the scan is empty no adapter is set, and m_adapter stays null.
			arrayList = getVideos();
			if (arrayList.size() > 0) {
				m_adapter = new CustomAdapterTrimmedVedios(mTx,
						R.layout.row_layout, arrayList);
				getListView().setAdapter(m_adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(mTx);
		// The default of true makes the first resume reload; after a load that finds videos the
		// flag is false, so later resumes skip the scan.
		boolean b = sharedPreferences.getBoolean("Refresh", true);
		if (b) {
			new DataLoader(mTx).execute("");
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		showDialog(position);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first keeps items already in the menu from showing beside the inflated ones.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.videos, menu);

		// The search item's action view is used as an EditText, and every edit to it goes through
		// textWatcher.
		editsearch = (EditText) menu.findItem(R.id.menu_search).getActionView();
		editsearch.addTextChangedListener(textWatcher);
		MenuItem menuSearch = menu.findItem(R.id.menu_search);
		menuSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Emptying the text makes textWatcher run the filter with "", which restores the
				// full list.
				editsearch.setText("");
				editsearch.clearFocus();
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				// Focusing the field and forcing the soft keyboard lets the user type as soon as
				// search opens.
				editsearch.requestFocus();
				((InputMethodManager) mTx
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				return true;
			}
		});
	}

	/**
	 * position indexes arrayList, which holds the rows currently shown after any filtering.
	 * Choices 0, 1 and 2 of R.array.items_trimm play, share and delete; any other index does
	 * nothing.
	 */
	private void showDialog(final int position) {
		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(mTx);
			builder.setItems(R.array.items_trimm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int pos) {
							if (pos == 0) {
								playVideo();
							} else if (pos == 1) {
								shareOther();
							} else if (pos == 2) {
								alertToDelete();
							}

						}

						private void playVideo() {
							VideoFileInformation fileInformation = arrayList
									.get(position);
							Intent intent = new Intent(mTx, VideoPreview.class);
							intent.putExtra("VideoURL",
									fileInformation.getPath());
							mTx.startActivity(intent);
						}

						private void renameVideo() {

						}

						private void shareOther() {
							VideoFileInformation fileInformation = arrayList
									.get(position);
							String filename = fileInformation.getTitle();
							// The path is rebuilt from the title under the scanned folder;
							// getVideos sets the title to the file's name, so this names the
							// scanned file.
							File file = new File(
									Environment.getExternalStorageDirectory()
											+ "/WhatsAppShare/.TrimmedVideo/"
											+ filename);
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setType("video/*");
							share.putExtra(Intent.EXTRA_STREAM,
									Uri.parse("file:///" + file));
							startActivity(Intent
									.createChooser(share, "Share video"));

						}

						private void alertToDelete() {// to delete the video
							// file
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setMessage(R.string.sure_to_delete_vid);
							builder.setPositiveButton(R.string.oks,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											VideoFileInformation fileInformation = arrayList
													.get(position);
											String filename = fileInformation
													.getTitle();
											// Same path rebuilding as in sharing: fixed folder
											// plus the row's file name.
											File file = new File(
													Environment
															.getExternalStorageDirectory()
															+ "/WhatsAppShare/.TrimmedVideo/"
															+ filename);
											String path = file
													.getAbsolutePath();
											Intent service = new Intent(
													mTx,
													FileDeleteService.class);
											service.putExtra("FileDelete", path);
											// The file is removed by FileDeleteService; the list
											// is updated right away without waiting for it.
											mTx.startService(service);

											// The adapter's full copy loses it too, so
											// clearing the search does not bring it back.
											m_adapter.arrayList.remove(arrayList.remove(position));

											// Called after both removals so the list view redraws
											// from the shorter shown list.
											m_adapter.notifyDataSetChanged();

											String msssg = getString(R.string.deleted_succesfull);
											Toast.makeText(mTx, msssg,
													Toast.LENGTH_SHORT).show();
										}
									});

							builder.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											alrtDlg.dismiss();

										}
									});
							alrtDlg = builder.create();
							alrtDlg.show();

						}
					});

			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mDialog.dismiss();

						}
					});
			mDialog = builder.create();
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns an empty list when storage is not mounted. If listFiles returns null, as for a
	 * missing folder, the loop throws, the outer catch prints it and the empty list is returned.
	 */
	@SuppressLint("NewApi")
	private ArrayList<VideoFileInformation> getVideos() {
		ArrayList<VideoFileInformation> arrayList = new ArrayList<VideoFileInformation>();
		try {
			Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

			if (isSDPresent) {
				try {
					File file = new File(
							Environment.getExternalStorageDirectory()
									+ "/WhatsAppShare/.TrimmedVideo/");
					File[] vedios = file.listFiles();
					for (File temp : vedios) {

						String path = temp.getPath();
						MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
						// A file that can't be read is left out, and the scan goes on.
						try {
							metaRetriever.setDataSource(path);

							String title = temp.getName();
							long file_size = temp.length();

							String duration = metaRetriever
									.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
							String size = "";

							// Size text keeps only the integer part of KB, MB or GB
							double k = temp.length() / 1024.0;

							// The thresholds are strict: 1024 KB exactly stays "1024KB". Example:
							// 5,000,000 bytes gives k = 4882.8125 KB, above 1024, so k becomes
							// about 4.768 and the text is "4MB".
							if (k > 1024.0) {
								k = k / 1024.0;
								if (k > 1024.0) {
									k = k / 1024.0;
									String[] a = String.valueOf(k).split("\\.");
									size += a[0] + "GB";
								} else {
									String[] a = String.valueOf(k).split("\\.");
									size += a[0] + "MB";
								}
							} else {
								String[] a = String.valueOf(k).split("\\.");
								size += a[0] + "KB";

							}
							// A missing duration makes parseLong throw. The catch below only prints,
							// and the file is left out.
							long msLong = Long.parseLong(duration);
							// Milliseconds fit an int for durations up to about 24 days.
							int mseconds = (int) msLong;
							// Used only for the log. Example: 125,000 ms gives 125000 % 60000 =
							// 5000, then 5000 / 1000 = 5.
							String seconds = String.valueOf((msLong % 60000) / 1000);

							Log.v("seconds", seconds);

							// The last part is the text after the last dot, the file's extension.
							String[] arrOfStr = temp.getName().split("\\.");
							// May be null when no frame can be read; the adapter checks for null
							// before using it.
							Bitmap bm = ThumbnailUtils.createVideoThumbnail(
									temp.getAbsolutePath(),
									MediaStore.Video.Thumbnails.MINI_KIND);
							VideoFileInformation fileInformation = new VideoFileInformation();

							fileInformation.setTitle(title);
							fileInformation.setDuration(TimeUtils
									.toFormattedTime(mseconds));
							fileInformation.setSize(size);
							// A name with no dot splits into one part, so the whole name becomes
							// the format.
							fileInformation.setFormatt(arrOfStr[arrOfStr.length - 1]);
							fileInformation.setPath(path);
							fileInformation.setBitmap(bm);
							arrayList.add(fileInformation);
						} catch (Exception e) {
							System.out.println(e);
						} finally {
							// Runs in finally, so the retriever is released for skipped files as
							// well.
							metaRetriever.release();
						}
					}

					return arrayList;

				} catch (Exception e) {
					System.out.println(e);
				}
			} else {
				String msg = getString(R.string.sd_not_found);
				Toast.makeText(mTx, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;

	}

	/**
	 * shownList is the list passed in, which also backs the ArrayAdapter. arrayList is a copy
	 * taken at construction and serves as the source for filter.
	 */
	class CustomAdapterTrimmedVedios extends
			ArrayAdapter<VideoFileInformation> {
		private android.content.Context mtx;
		private List<VideoFileInformation> shownList = null;
		private ArrayList<VideoFileInformation> arrayList;

		public CustomAdapterTrimmedVedios(Context context, int textViewResourceId,
				ArrayList<VideoFileInformation> shownList) {
			super(context, textViewResourceId, shownList);
			this.mtx = context;
			this.shownList = shownList;
			arrayList = new ArrayList<VideoFileInformation>();
			arrayList.addAll(shownList);
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are read from shownList, the same list the ArrayAdapter counts, so position and
			// item agree.
			VideoFileInformation fileInformation = shownList.get(position);
			View rowView = convertView;
			if (rowView == null) {

				try {
					LayoutInflater inflator = (LayoutInflater) mtx
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflator.inflate(R.layout.row_layout, null);

					final ViewHolder viewHolder = new ViewHolder();
					viewHolder.title = (TextView) rowView
							.findViewById(R.id.textView_title);
					viewHolder.size = (TextView) rowView
							.findViewById(R.id.textView_size);
					viewHolder.duration = (TextView) rowView
							.findViewById(R.id.textView_duration);
					viewHolder.image = (ImageView) rowView
							.findViewById(R.id.imageView_trimmed);
					// Only the text before the first dot is shown: "clip.v2.mp4" shows as "clip".
					String[] arrOfStr = fileInformation.getTitle().split("\\.");
					viewHolder.title.setText(arrOfStr[0]);
					viewHolder.size.setText(fileInformation.getFormatt()
							+ " | " + fileInformation.getSize());
					viewHolder.duration.setText(fileInformation.getDuration());
					// A new row keeps the layout's own image when there is no bitmap.
					if (fileInformation.getBitmap() != null)
						viewHolder.image
								.setImageBitmap(fileInformation.getBitmap());

					rowView.setTag(viewHolder);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					ViewHolder holder = (ViewHolder) rowView.getTag();
					String[] arrOfStr = fileInformation.getTitle().split("\\.");
					holder.title.setText(arrOfStr[0]);
					holder.size.setText(fileInformation.getFormatt() + " | "
							+ fileInformation.getSize());
					holder.duration.setText(fileInformation.getDuration());
					// A recycled row gets the stub when there is no bitmap, so it does not keep
					// the previous row's thumbnail.
					if (fileInformation.getBitmap() != null)
						holder.image.setImageBitmap(fileInformation.getBitmap());
					else
						holder.image.setImageResource(R.drawable.ic_stub);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return rowView;
		}

		// Filters the shown list by title
		public void filter(String charText) {
			// Titles are lowercased with the same default locale, so the match ignores case.
			// Clearing shownList also empties the fragment's arrayList, and refilling it from the
			// full copy restores it on empty input.
			charText = charText.toLowerCase(Locale.getDefault());
			shownList.clear();
			if (charText.length() == 0) {
				shownList.addAll(arrayList);
			} else {
				for (VideoFileInformation video : arrayList) {
					if (video.getTitle().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						shownList.add(video);
					}
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Filled once per inflated row and stored as its tag, so recycled rows skip the
		 * findViewById lookups.
		 */
		class ViewHolder {
			TextView title;
			TextView size;
			TextView duration;
			ImageView image;
			ImageView imagePreview;

		}
	}

	/**
	 * Only afterTextChanged acts: it reads the field's whole current text and filters by it.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			String text = editsearch.getText().toString()
					.toLowerCase(Locale.getDefault());
			if (m_adapter != null)
				m_adapter.filter(text);
		}

	};

	/**
	 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground replaces the
	 * fragment's arrayList with a fresh scan. onPostExecute, on the main thread, closes the dialog
	 * and installs a new adapter. "Refresh" is cleared only when videos were found, so an empty
	 * folder is rescanned on every resume.
	 */
	private class DataLoader extends AsyncTask<String, Void, String> {

		private File mFile;
		private ProgressDialog mDialog;
		private Context ctx;

		public DataLoader(Context mtx) {
			ctx = mtx;

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				arrayList = getVideos();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is unused; onPostExecute reads arrayList instead.
			return null;
		}

		@Override
		protected void onPreExecute() {
			try {
				mDialog = new ProgressDialog(ctx);
				String mString = getString(R.string.pls_wait);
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
				// Cancelled first, so the dialog closes even when the scan found nothing.
				mDialog.cancel();
				if (arrayList.size() > 0) {
					m_adapter = new CustomAdapterTrimmedVedios(mTx,
							R.layout.row_layout, arrayList);
					getListView().setAdapter(m_adapter);
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(mTx);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("Refresh", false);
					editor.commit();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
