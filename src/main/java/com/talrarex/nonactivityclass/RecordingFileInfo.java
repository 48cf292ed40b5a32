package com.talrarex.nonactivityclass;

/**
 * One recording of the recordings list: file name, duration, size and day texts.
 */
public class RecordingFileInfo {

	private String fileName;
	private String duratin;
	private String size;
	private String day;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDuratin() {
		return duratin;
	}

	public void setDuratin(String duratin) {
		this.duratin = duratin;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
