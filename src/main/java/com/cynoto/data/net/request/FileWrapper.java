/*
 * Wraps one file for upload: it stores the File, its name and a media-type string, and reads the
 * length once here, so later changes to the file on disk do not change getFileSize.
 * HWFMultipartRequest turns each wrapper into a form-data part.
 */
package com.cynoto.data.net.request;

import java.io.File;

import okhttp3.MediaType;

public class FileWrapper {

	public File file;
	public String fileName;
	public String mediaType;
	private long fileSize;

	public FileWrapper( File file, String mediaType) {
		this.file = file;
		this.fileName = file.getName();
		this.mediaType = mediaType;
		fileSize = file.length();
	}

	public String getFileName() {
		return fileName != null ? fileName : "nofilename";
	}

	public File getFile() {
		return file;
	}

	/**
	 * Parses the stored string on every call; okhttp's MediaType.parse returns null for a string
	 * it cannot parse, and the part is then sent with no content type.
	 */
	public MediaType getMediaType() {
		return MediaType.parse(mediaType);
	}

	public long getFileSize() {
		return fileSize;
	}

	@Override
	public String toString() {
		return "{" +
				"file=" + file +
				", fileName='" + fileName + '\'' +
				", mediaType='" + mediaType + '\'' +
				", fileSize=" + fileSize +
				'}';
	}
}
