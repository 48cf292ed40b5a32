/*
 * Builds the output path for a trimmed copy of a video in the WhatsAppShare/.TrimmedVideo folder
 * on external storage, creating the folder when it is absent. Names take the form
 * "Vid_Trimmed-<n>-<original name>", where n comes from a counter kept in SharedPreferences. The
 * chosen path is also saved to preferences before it is returned. getTargetFileName must run
 * before the private helpers, because it sets the context they read.
 */
package net.oblenex.trimmer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
	
	/**
	 * Set on each getTargetFileName call and read by both private helpers, so they fail if called
	 * before it is set.
	 */
	static Context mContext;
	static public String getTargetFileName(String inputFileName,final Context context){
        File file = new File(inputFileName).getAbsoluteFile();
        final String fileName = file.getName();
        mContext=context;
        // Create the folder if it doesn't exist
        File folder =new File(Environment.getExternalStorageDirectory()+"/"+"WhatsAppShare"+"/"+".TrimmedVideo");
        if(!folder.exists()){
        	folder.mkdirs();
        }
        // Already trimmed copies of this file in the output folder
        List<String> strings = Arrays.asList(folder.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename != null && filename
                        .startsWith("Vid_Trimmed-") && filename.endsWith(fileName);
            }
        }));
        String targetFileName;
        // Each pass takes a fresh counter value, and values skipped here are not reused. Example:
        // the counter is at 4 and the folder holds "Vid_Trimmed-5-clip.mp4". The first pass gets
        // 5, which is taken, and the second gets 6, which is used.
        while (true) {
            int number = getFileIncrementNumber();
            targetFileName = "Vid_Trimmed-" + number + "-" + fileName;
            // Only names already present in the output folder count as taken.
            if (!strings.contains(targetFileName)) {
                break;
            }
        }
        File file1 = new File(Environment.getExternalStorageDirectory()+"/"+"WhatsAppShare"+"/"+".TrimmedVideo/"+targetFileName);
        String a = file1.getPath();
        saveLocation(a);
        return file1.getPath();
    }
	/**
	 * Overwrites the one "SaveLoaction" entry, so only the latest target path is kept.
	 */
	private static void saveLocation(String a){
		SharedPreferences sharedPref = mContext.getSharedPreferences("SaveLoaction", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		prefsEditor.putString("SaveLoaction",a);
		prefsEditor.commit();
	}
	/**
	 * Reads, increments and writes back the value, so the first call returns 1. AudioRecordService
	 * uses the same file and key, so trimmed videos and recordings draw from one sequence.
	 */
	private static int getFileIncrementNumber(){
		SharedPreferences sharedPref = mContext.getSharedPreferences("FileIncrementNumber", Context.MODE_PRIVATE);
		int a=sharedPref.getInt("FileIncrementNumber", 0);
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		a++;
		prefsEditor.putInt("FileIncrementNumber",a);
		prefsEditor.commit();
		return a;
	}

}
