/*
 * Lists the videos in a hidden sent-videos folder on external storage in a list fragment with a
 * banner ad, lets the user search them by title, and offers preview, share or delete for a tapped
 * row. onActivityCreated has getVideos read each file's size, duration, format and thumbnail, then
 * hands the result to the inner adapter. The fragment's arrayList and the adapter's shownList are
 * the same list object, so filtering rewrites the list that the dialog indexes by position, while
 * the adapter keeps its own full copy to restore from. Search text goes from the action-bar
 * EditText through textWatcher into the adapter's filter.
 */
package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
public class SentVideos extends SherlockListFragment {
	/**
	 * Context for dialogs, intents, toasts and system services; set by the constructor and
	 * replaced in onAttach.
	 */
	private Context mTx;
	/**
	 * The same object the adapter uses as its shown rows, so it holds only the rows matching the
	 * current search.
	 */
	private ArrayList<VideoFileInformation> arrayList;
	private AdView mAdView;
	private EditText editsearch;
	/**
	 * Stays null when no readable video was found; search and delete rely on it being set.
	 */
	private CustomAdapterTrimmedVedios m_adapter;
	/**
	 * The dialogs are kept in fields so their Cancel buttons can dismiss them.
	 */
	private AlertDialog mDialog;
	private AlertDialog alrtDlg;

	public SentVideos(Context mContext) {
		this.mTx = mContext;
		// Retaining the instance keeps the loaded list across configuration changes.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	/**
	 * Passes null, so mTx is only usable once onAttach has run.
	 */
	public SentVideos() {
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

		return inflater.inflate(R.layout.frg_send_videos, container, false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Any failure here, such as a missing ad view, is printed, and the list is left without an
		// adapter.
		try {
			super.onActivityCreated(savedInstanceState);
			// Load an ad into the AdMob banner view.
			mAdView = (AdView) getView().findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			arrayList = getVideos();
			// With no videos, no adapter is set, so the list stays empty and search has nothing to
			// filter.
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

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position counts rows of the shown, possibly filtered, list, which matches arrayList
		// because both names refer to one list.
		showDialog(position);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first leaves only this fragment's videos menu before it is inflated.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.videos, menu);
		// The search item's action view is cast to EditText, so the menu resource must supply one.
		editsearch = (EditText) menu.findItem(R.id.menu_search).getActionView();
		editsearch.addTextChangedListener(textWatcher);
		MenuItem menuSearch = menu.findItem(R.id.menu_search);
		menuSearch
				.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

					@Override
					public boolean onMenuItemActionCollapse(MenuItem item) {
						// Clearing the text fires textWatcher with an empty string, which restores
						// the full list.
						editsearch.setText("");
						editsearch.clearFocus();
						return true;
					}

					@Override
					public boolean onMenuItemActionExpand(MenuItem item) {
						editsearch.requestFocus();
						InputMethodManager imm = (InputMethodManager) mTx
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						// SHOW_FORCED brings the keyboard up as soon as the search field expands.
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
						return true;
					}
				});
	}

	private void showDialog(final int position) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(mTx);
			builder.setItems(R.array.item_sent_vid,
					new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int pos) {
							// The item order in item_sent_vid decides the actions: 0 previews, 1
							// shares, 2 asks to delete.
							if (pos == 0) {
								// Preview
                                VideoFileInformation fileInformation = arrayList
                                        .get(position);
								// The stored full path goes to VideoPreview under the "VideoURL"
								// extra.
								String videopath = fileInformation.getPath();
								Intent intent = new Intent(mTx,
										VideoPreview.class);
								intent.putExtra("VideoURL", videopath);
								mTx.startActivity(intent);
							} else if (pos == 1) {
								// Share
                                VideoFileInformation fileInformation = arrayList
                                        .get(position);
                                String filename = fileInformation.getTitle();
								// The path is rebuilt from the title in the folder that getVideos
								// scans, so it names the same file as getPath.
								File file = new File(
										Environment.getExternalStorageDirectory()
												+ "/WhatsAppShare/.SentVideos/"
												+ filename);
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("video/*");
								share.putExtra(Intent.EXTRA_STREAM,
										Uri.parse("file:///" + file));
								startActivity(Intent.createChooser(share,
										"Share video"));
							} else if (pos == 2) {
								// Delete
                                alertToDelete();
							}
						}

                        // Asks for confirmation; the file is touched only if the positive button
                        // is pressed.
                        private void alertToDelete() {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(R.string.sure_to_delete_vid);

                            builder.setPositiveButton(R.string.oks, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    VideoFileInformation fileInformation = arrayList.get(position);
                                    String filename = fileInformation.getTitle();
                                    File file = new File(
                                            Environment
                                                    .getExternalStorageDirectory()
                                                    + "/WhatsAppShare/.SentVideos/"
                                                    + filename);

                                    // Deletion is handed to FileDeleteService with the absolute
                                    // path in the "FileDelete" extra; the list and toast update at
                                    // once, without waiting for the service.
                                    String path = file.getAbsolutePath();
                                    Intent intent = new Intent(mTx,
                                            FileDeleteService.class);
                                    intent.putExtra("FileDelete", path);
                                    mTx.startService(intent);
                                    // The adapter's full copy loses it too, so clearing the
                                    // search does not bring it back.
                                    m_adapter.arrayList.remove(arrayList.remove(position));
                                    // Refreshes the rows after the item leaves both lists.
                                    m_adapter.notifyDataSetChanged();
                                    String msssg = getString(R.string.deleted_succesfull);
                                    Toast.makeText(mTx, msssg, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alrtDlg.dismiss();
                                }
                            });
                            alrtDlg = builder.create();
                            alrtDlg.show();
                        }
                    });
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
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
	 * Only afterTextChanged does work; it refilters on every edit.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Lowercasing here is repeated in filter, so either call alone gives a
			// case-insensitive match.
			String txt = editsearch.getText().toString()
					.toLowerCase(Locale.getDefault());
			// Without this check, typing in search before any video loaded would throw.
			if (m_adapter != null) {
				m_adapter.filter(txt);
			}

		}
	};

	/**
	 * Scans the folder, building one VideoFileInformation per readable file; it returns an empty
	 * list when storage is not mounted or the folder can't be listed.
	 */
	@SuppressLint("NewApi")
	private ArrayList<VideoFileInformation> getVideos() {
		ArrayList<VideoFileInformation> arrayList = new ArrayList<VideoFileInformation>();
		try {
			// When storage is not mounted, a toast is shown and the empty list is returned.
			Boolean isSDPresent = android.os.Environment.getExternalStorageState()
					.equals(android.os.Environment.MEDIA_MOUNTED);
			if (isSDPresent) {
				try {
					File filem = new File(
							Environment.getExternalStorageDirectory()
									+ "/WhatsAppShare/.SentVideos/");
					// listFiles returns null for a missing folder; the loop then throws and the
					// outer catch leaves the list empty.
					File[] vedios = filem.listFiles();
					for (File tempVedios : vedios) {
						String path = tempVedios.getPath();
						MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
						// A file that can't be read is left out, and the scan goes on.
						try {
							metaRetriever.setDataSource(path);
							String title = tempVedios.getName();
							String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
							String size = "";
							// Size uses whole units truncated at the dot: 5,000,000 bytes is
							// 4882.8 KB, above 1024, so 4.77 MB becomes "4MB".
							double kilobytes = (tempVedios.length() / 1024.0);
							double megabytes = kilobytes / 1024;
							// The tests are strict, so exactly 1024 KB is still shown as "1024KB".
							if (kilobytes > 1024) {

								if (megabytes > 1024) {
									double gigabytes = megabytes / 1024;
									String[] string1=String.valueOf(gigabytes).split("\\.");
									size += string1[0] + "GB";
								}

								else {
									String[] string1=String.valueOf(megabytes).split("\\.");
									size += string1[0] + "MB";
								}
							}

							else {
								String[] string1=String.valueOf(kilobytes).split("\\.");
								size += string1[0] + "KB";
							}
							// A missing duration makes parseLong throw, and the file is left out.
							long millis = Long.parseLong(duration);
							// The int cast feeds TimeUtils.toFormattedTime and keeps durations up
							// to about 24 days intact.
							int millisecond = (int) millis;
							// Only the seconds within the minute are logged: 125000 ms gives
							// 125000 % 60000 = 5000, so 5.
							long seconds1 = (millis % 60000 / 1000);
							String seconds = String.valueOf(seconds1);
							Log.v("seconds", seconds);
							// The format is the text after the last dot, so "clip.v2.mp4" gives "mp4".
							String[] string=tempVedios.getName().split("\\.");
							// The thumbnail can be null; getView then leaves or stubs the image.
							Bitmap bm = ThumbnailUtils.createVideoThumbnail(tempVedios.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
							VideoFileInformation fileInformation = new VideoFileInformation();
							fileInformation.setTitle(title);
							fileInformation.setDuration(TimeUtils.toFormattedTime(millisecond));
							fileInformation.setSize(size);
							fileInformation.setFormatt(string[string.length - 1]);
							fileInformation.setPath(path);
							fileInformation.setBitmap(bm);
							arrayList.add(fileInformation);
						} catch (Exception e) {
							System.out.println(e);
						} finally {
							// Releasing in finally frees the retriever for skipped files as well
							// as added ones.
							metaRetriever.release();
						}
					}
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
	 * Keeps the caller's list as the shown rows and a private full copy made at construction as
	 * the source for filtering.
	 */
	class CustomAdapterTrimmedVedios extends ArrayAdapter<VideoFileInformation> {
		private ArrayList<VideoFileInformation> arrayList;
		private List<VideoFileInformation> shownList = null;
		private Context mtx;

		public CustomAdapterTrimmedVedios(Context trimmedVideos,
				int rowLayout,
				ArrayList<VideoFileInformation> shownList) {
			super(trimmedVideos, rowLayout, shownList);
			this.mtx = trimmedVideos;
			this.shownList = shownList;
			// The copy is taken once, so a removal must hit both lists, as the delete handler
			// does.
			arrayList = new ArrayList<VideoFileInformation>();
			arrayList.addAll(shownList);
		}

		class ViewHolder {
			TextView title, size, duration;
			ImageView image, imagePreview;
		}

		@Override
		public int getCount() {
			// Counts and items come from shownList, so the view reflects the current filter.
			return shownList.size();
		}

		@Override
		public VideoFileInformation getItem(int position) {
			return shownList.get(position);

		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final VideoFileInformation fileInformation = shownList
					.get(position);
			View rowView = convertView;
			// A new row is inflated and its views stored in a ViewHolder tag; recycled rows reuse
			// that holder instead of calling findViewById again.
			if (rowView == null) {
				try {
					// create a new view of my layout and inflate it in the row
					LayoutInflater inflater = (LayoutInflater) mtx
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.row_layout, null);
					final ViewHolder viewHolder = new ViewHolder();
					viewHolder.title = (TextView) rowView
							.findViewById(R.id.textView_title);
					viewHolder.size = (TextView) rowView
							.findViewById(R.id.textView_size);
					viewHolder.duration = (TextView) rowView
							.findViewById(R.id.textView_duration);
					viewHolder.image = (ImageView) rowView
							.findViewById(R.id.imageView_trimmed);
					String title = fileInformation.getTitle();
					// The title shows text up to the first dot, so "clip.v2.mp4" shows as "clip".
					String[] string=title.split("\\.");
					viewHolder.title.setText(string[0]);
					viewHolder.size
							.setText(fileInformation.getFormatt() + " | " + fileInformation.getSize());
					viewHolder.duration.setText(fileInformation.getDuration());
					// A fresh row keeps the layout's own image when there is no thumbnail.
					if (fileInformation.getBitmap() != null)
						viewHolder.image.setImageBitmap(fileInformation
								.getBitmap());
					rowView.setTag(viewHolder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					ViewHolder holder = (ViewHolder) rowView.getTag();
					String title = fileInformation.getTitle();
					String[] string=title.split("\\.");
					holder.title.setText(string[0]);
					holder.size.setText(
							fileInformation.getFormatt() + " | " + fileInformation.getSize());
					holder.duration
							.setText(fileInformation.getDuration());
					// A recycled row gets ic_stub when there is no bitmap, so an earlier row's
					// thumbnail does not linger.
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

		// Filters the shown rows by title
		public void filter(String charText) {
			// Empty text restores every video; otherwise a title matches if it contains the text
			// in any case, so "Cat" keeps "my_cat.mp4".
			charText = charText.toLowerCase(Locale.getDefault());
			// This clears the fragment's arrayList too, since they are one list.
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
			// Redraws the list from the refilled shownList.
			notifyDataSetChanged();
		}
	}
}
