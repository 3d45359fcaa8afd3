/*
 * Plain holder for one resource file entry: ids, a sequence number, a type id, the file name,
 * title and folder path, and two navigation flags, each read or written through accessors with no
 * checks or derived values.
 */
package com.garritec.bean;

public class ResourceFile {

	private int sequenceId, id, resourceTypeId;
	private String fileName, fileTitle, folderPath;
	/**
	 * These two flags have getters but no setters, so a new instance reports false for both.
	 */
	private boolean constructLeftNav, leftNavFromLectureList;

	public String getFileName() {
		return this.fileName;
	}

	public String getFileTitle() {
		return this.fileTitle;
	}

	public String getFolderPath() {
		return this.folderPath;
	}

	public int getId() {
		return this.id;
	}

	public int getResourceTypeId() {
		return this.resourceTypeId;
	}

	public int getSequenceId() {
		return this.sequenceId;
	}

	public boolean isConstructLeftNav() {
		return this.constructLeftNav;
	}

	public boolean isLeftNavFromLectureList() {
		return this.leftNavFromLectureList;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public void setFileTitle(final String fileTitle) {
		this.fileTitle = fileTitle;
	}

	public void setFolderPath(final String folderPath) {
		this.folderPath = folderPath;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setResourceTypeId(final int resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public void setSequenceId(final int sequenceId) {
		this.sequenceId = sequenceId;
	}
}
