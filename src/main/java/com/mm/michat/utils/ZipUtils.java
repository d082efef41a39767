/*
 * Packs a file or a directory tree into a zip archive, and extracts an archive into a target
 * directory. zip writes a plain file as one entry, or writes each child of a directory at the
 * archive root. zipFileOrDirectory recurses through subdirectories, building each entry name by
 * appending every directory name and a slash to the parent path. unzip walks all entries, creates
 * parent directories and streams each file out. Every output path in unzip goes through
 * resolveEntryFile, which rejects entries whose canonical path lies outside the target directory.
 * zip and unzip print the stack trace of an I/O failure before rethrowing it.
 */
package com.mm.michat.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	/**
	 * 文件压缩
	 * @param filePathName 要被压缩的文件路径和文件名称
	 * @param zipFilePathName 压缩后文件路径和文件名称
     * @throws IOException
     */
	public static void zip(String filePathName, String zipFilePathName) throws IOException {
		ZipOutputStream zipOutputStream = null;
		try {
			File zipFile = new File(zipFilePathName);
			File sourceFile = new File(filePathName);
			zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile));
			// A plain file becomes a single entry named after itself. For a directory, its
			// children go in at the root, so the directory's own name is in no entry path: zipping
			// dir holding a.txt gives entry a.txt.
			if (sourceFile.isFile()) {
				zipFileOrDirectory(zipOutputStream, sourceFile, "");
			} else {
				File[] fileList = sourceFile.listFiles();
				// listFiles returns null when the path is not a listable directory, including when
				// it does not exist, so that case becomes an IOException instead of a
				// NullPointerException in the loop.
				if (fileList == null) {
					throw new IOException("cannot list directory: " + filePathName);
				}
				for (int i = 0; i < fileList.length; i++) {
					zipFileOrDirectory(zipOutputStream, fileList[i], "");
				}
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
			// Rethrowing after logging lets callers still see the failure; the finally block then
			// closes the stream, which also writes the end of the archive.
			throw ioException;
		} finally {
			try {
				if (zipOutputStream != null) {
					zipOutputStream.close();
				}
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}
	}

	/**
	 * 压缩文件或目录
	 * 
	 * @param zipOutputSteam 压缩输出流
	 * @param sourceFile 要压缩的文件或目录
	 * @param parentPath 条目的父路径
	 */
	private static void zipFileOrDirectory(ZipOutputStream zipOutputSteam, File sourceFile, String parentPath) throws IOException {
		byte[] buffer = new byte[4096];
		int byteNums = 0;
		FileInputStream fileInputStream = null;
		try {
			if (!sourceFile.isDirectory()) {
				// 压缩单个文件
				fileInputStream = new FileInputStream(sourceFile);
				// The entry name is the accumulated parent path plus the file name, so parentPath
				// "docs/" and file b.txt give "docs/b.txt".
				zipOutputSteam.putNextEntry(new ZipEntry(parentPath + sourceFile.getName()));
				while ((byteNums = fileInputStream.read(buffer)) != -1) {
					zipOutputSteam.write(buffer, 0, byteNums);
				}
				zipOutputSteam.closeEntry();
			} else {
				// 压缩目录中的文件或子目录
				File[] fileList = sourceFile.listFiles();
				for (int i = 0; i < fileList.length; i++) {
					// Each level of recursion appends this directory's name and "/", so nested
					// paths build up as "a/b/". An empty directory produces no entry at all.
					zipFileOrDirectory(zipOutputSteam, fileList[i], parentPath + sourceFile.getName() + "/");
				}
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
			throw ioException;
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}
	}

	/**
	 * @param zipFilePathName 要解压的zip文件路径和名称
	 * @param outputDirectoryPathName 解压的目标路径
     * @throws IOException
     */
	public static void unzip(String zipFilePathName, String outputDirectoryPathName) throws IOException {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFilePathName);
			Enumeration<?> enumeration = zipFile.entries();
			(new File(outputDirectoryPathName)).mkdirs();
			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
				String filePathName = zipEntry.getName();
				InputStream inputStream = null;
				FileOutputStream fileOutputStream = null;
				try {
					if(zipEntry.isDirectory()){//processing for folders
						String fileName = zipEntry.getName();  
						// Directory entry names end with "/", so the last character is dropped
						// before resolving: "img/" becomes "img".
						fileName = fileName.substring(0, fileName.length() - 1);  
						File file = resolveEntryFile(outputDirectoryPathName, fileName);  
						file.mkdirs();  
						continue;  
					}
					// Both backslash and slash are checked, and the text before the last one is
					// taken as the parent directory, so parents exist before the file is opened
					// whichever separator the entry uses.
					if (filePathName.lastIndexOf("\\") != -1) {
						File file = resolveEntryFile(outputDirectoryPathName, filePathName.substring(0, filePathName.lastIndexOf("\\")));
						file.mkdirs();
					}
					if (filePathName.lastIndexOf("/") != -1) {
						File file = resolveEntryFile(outputDirectoryPathName, filePathName.substring(0, filePathName.lastIndexOf("/")));
						file.mkdirs();
					}
					File file = resolveEntryFile(outputDirectoryPathName, zipEntry.getName());
					inputStream = zipFile.getInputStream(zipEntry);
					fileOutputStream = new FileOutputStream(file);
					byte[] byteBuffer = new byte[1024];
					int byteNums = 0;
					while ((byteNums = inputStream.read(byteBuffer)) != -1) {
						fileOutputStream.write(byteBuffer, 0, byteNums);
					}
					fileOutputStream.flush();
				} catch (IOException ioException) {
					ioException.printStackTrace();
					// A failure on one entry stops the extraction and is wrapped with the original
					// message; the outer catch wraps it once more.
					throw new IOException("解压失败：" + ioException.toString());
				} finally {
					// Close failures are ignored separately, so a failure on the input stream
					// still lets the output stream be closed.
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (IOException ioException) {
					}
					try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
					} catch (IOException ioException) {
					}
				}
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
			throw new IOException("解压失败：" + ioException.toString());
		} finally {
			try {
				if (zipFile != null) {
					zipFile.close();
				}
			} catch (IOException ioException) {
			}
		}
	}

	/**
	 * Builds the output path for an entry and compares canonical paths. With base /data/out, the
	 * entry "../x" resolves to /data/x, which neither equals the base nor starts with
	 * "/data/out/", so it throws.
	 */
	private static File resolveEntryFile(String outputDirectoryPathName, String entryName) throws IOException {
		File file = new File(outputDirectoryPathName + File.separator + entryName);
		String basePath = new File(outputDirectoryPathName + File.separator).getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The separator is added before the prefix test so a sibling such as /data/out2 does not
		// pass as inside /data/out; a base already ending in a separator, such as the root, is
		// left unchanged.
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix)) {
			throw new IOException("zip entry outside target directory: " + entryName);
		}
		return file;
	}

}
