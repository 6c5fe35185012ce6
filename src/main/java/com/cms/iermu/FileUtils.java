/*
 * Creates and checks files and directories under a base path that starts as the external storage
 * directory plus a slash, and copies an InputStream into a file there. Every method builds its
 * path by joining SDPath and the given name as plain strings. inputSD relies on createSDDir and
 * createSDFile using that same base, making the directory first and then the file inside it.
 */
package com.cms.iermu;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	/**
	 * Base path put in front of every name; it should end with a separator, because
	 * setSDPath("/data") followed by isFileExist("a.txt") checks "/dataa.txt".
	 */
	private String SDPath;
	
	public FileUtils() {
		SDPath = Environment.getExternalStorageDirectory() + "/";
	}

	public String getSDPath(){ 
		return SDPath; 
	}
	
	public void setSDPath(String sDPath) {
		SDPath = sDPath;
	}
	
    /** 
     * 在SD卡上创建文件 
     * @throws IOException 
     */ 
    public File createSDFile(String fileName) throws IOException { 
        File file = new File(SDPath + fileName); 
        // Deleting first means an existing file is replaced by an empty one; createNewFile then
        // throws IOException if the parent directory is missing.
        if (file.exists()) {
        	file.delete();
        }
        file.createNewFile(); 
        
        return file; 
    } 
    
    /** 
     * 在SD卡上创建目录 
     */ 
    public File createSDDir(String dirName) { 
        File dir = new File(SDPath + dirName); 
        if(!dir.exists()) { 
            // mkdir creates only the last path component and its result is ignored, so the
            // returned File may not exist.
            dir.mkdir(); 
        }
        
        return dir; 
    } 
    
    /**
     * 判断SD卡上的文件是否存在 
     */
    public boolean isFileExist(String fileName){ 
        File file = new File(SDPath + fileName);
        
        return file.exists(); 
    }
    
    /** 
     * 将一个InputStream里面的数据写入到SD卡中 
     */ 
    public File inputSD(String dirName, String fileName, InputStream input){ 
            File file = null;
            OutputStream output = null;
            try{ 
                    createSDDir(dirName);
                    // dirName and fileName are joined directly, so dirName needs a trailing
                    // separator: "logs/" plus "a.txt" gives "logs/a.txt", while "logs" gives
                    // "logsa.txt" beside the directory instead of inside it.
                    file = createSDFile(dirName + fileName);
                    output = new FileOutputStream(file);
                    byte[] buffer = new byte[4 * 1024]; 
                    int temp;
                    // read returns -1 at end of stream, which ends the loop; data is copied in 4
                    // KB chunks.
                    while((temp = input.read(buffer)) > 0){ 
                            output.write(buffer, 0, temp); 
                    } 
                    output.flush();
            }catch(IOException e){ 
                    e.printStackTrace(); 
                    // A partly written file is removed so a failed copy does not leave a truncated
                    // file behind.
                    if (file != null) {
                            file.delete();
                            file = null;
                    }
            }finally{ 
                    try{ 
                            if (output != null) {
                                    output.close();
                            }
                    }catch(IOException e){ 
                            e.printStackTrace(); 
                    } 
            } 
            
            // This is null if the file could not be created or the copy failed. The input stream
            // is left open for the caller to close.
            return file; 
    } 
}
