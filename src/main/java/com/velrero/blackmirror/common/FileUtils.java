/*
 * Static helpers for device storage: copying a bundled asset out of the APK, creating and
 * recursively deleting directories, taking file names from paths, building cache paths for
 * temporary JPEGs, and writing Bitmaps as JPEG. The only shared state is tempFileName, which
 * getTempBrewImgPath and setTempPath write and getTempBrewImgPath reads, so a name must be created
 * or set before a call that only reads it. Failures come back as false, "" or null after the stack
 * trace is printed; they are not thrown.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static final String EMPTY_PATH = "empty";
    /**
     * Static, so one name is shared by every caller. It holds either a bare <millis>.jpg name from
     * getTempBrewImgPath or whatever string setTempPath stores.
     */
    public static String tempFileName;
    /**
     * Copies the first asset under srcPath whose name starts with "BlackMirror" into dstDir and
     * returns the destination path. With no such entry, or on IOException, it returns "" rather
     * than null.
     */
    public static String copyAssetsToDst(Context context, String srcPath, String dstDir) {
        String fileName = "";
        String dstPath = "";
        try {
            // Names are listed relative to srcPath, and an empty srcPath lists the asset root.
            // Only the first name starting with "BlackMirror" is used, in the order list returns
            // them.
            String[] entryNameArr = context.getAssets().list(srcPath);
            if(entryNameArr.length > 0) {
                for (String entryName : entryNameArr) {
                    if (!TextUtils.isEmpty(entryName) && entryName.startsWith("BlackMirror")) {
                        fileName = entryName;
                        break;
                    }
                }
            }
            if(TextUtils.isEmpty(fileName)){
                return fileName;
            }
            File path = new File(dstDir);
            if (!path.exists()) {
                // The mkdirs result is not checked. If the directory can't be made, the
                // FileOutputStream below throws and the method returns "".
                path.mkdirs();
            }

            dstPath = dstDir + File.separator + fileName;
            File file = new File(dstPath);
            if(file.exists()){
                file.createNewFile();
            }
            // Asset paths use '/', not File.separator. FileOutputStream truncates an existing
            // file, so an old copy is overwritten. Bytes move in 1 KB chunks until read returns
            // -1.
            try (InputStream is = context.getAssets().open(TextUtils.isEmpty(srcPath) ? fileName : srcPath + "/" + fileName);
                 FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
            }
            return dstPath;
        } catch (IOException e) {
            e.printStackTrace();
            dstPath = "";
        }
        return dstPath;
    }

    /**
     * 创建新目录（已存在则不处理）
     *
     * @param dirName 目录名
     */

    public static void createDir(String dirName) {
        File dir = new File(dirName);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除目录及其下所有文件和子目录
     *
     * @param dir 目录名
     */
    private static boolean deleteDir(String dir) {
        // Children are deleted before the directory, because File.delete fails on a non-empty one.
        // The first failing child stops the walk and returns false; anything already removed stays
        // gone.
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        boolean flag = true;
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] files = dirFile.listFiles();
        if (files != null) {
            // 删除文件夹下的所有文件(包括子目录)
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // 删除子文件
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) break;
                } else {
                    // 删除子目录
                    flag = deleteDir(files[i].getAbsolutePath());
                    if (!flag) break;
                }
            }
        }

        if (!flag) {
            System.out.println("delete dir fail");
            return false;
        }

        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * 删除文件
     *
     * @param filePath String 要删除的文件的路径名，包含文件名
     * @return true - 成功删除此文件
     * false - 无法删除此文件
     */
    public static boolean deleteFile(String filePath) {
        // Returns false for null, a missing path or a directory; only regular files are deleted.
        if (filePath == null) return false;
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 获取文件名（全路径）
     *
     * @param path String
     * @return String
     */
    public static String getFileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // The trailing separator is dropped first, so "/a/b/photo.jpg/" and "/a/b/photo.jpg" both
        // give "photo.jpg". A path with no '/' gives itself, since index becomes 0.
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }

        String fileName = null;
        int index = path.lastIndexOf('/') + 1;

        try {
            fileName = path.subSequence(index, path.length()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileName;
    }

    /**
     * 获取临时文件路径
     * @param bCreateNew  true 创建文件名  false 读取已经创建的文件名 防止每次getExternalCacheDir都新建一张图片
     */
    public static String getTempBrewImgPath(Context context, boolean bCreateNew) {
        String temp = context.getExternalCacheDir() + "/Brew/";
        createDir(temp);
        // With bCreateNew the name is <millis>.jpg and is remembered in tempFileName, so later
        // calls with false return the same path. The Brew directory is created on every call.
        if (bCreateNew) {
            String fileName = System.currentTimeMillis() + ".jpg";
            tempFileName = fileName;
        }
        return new StringBuilder(temp).append(tempFileName).toString();
    }

    /**
     * 获取临时头像文件路径
     */
    public static String getTempHeaderImgPath(Context context){
        String fileName = context.getExternalCacheDir().toString();
        // The millis and "icon.jpg" are appended straight onto the cache directory path with no
        // separator, and each call uses a fresh timestamp.
        return new StringBuilder(fileName).append(System.currentTimeMillis()).append("icon.jpg").toString();
    }

    public static boolean isFileExists(String strFile) {
        boolean result = false;
        if (strFile != null && !strFile.isEmpty()) {
            File file = new File(strFile);
            // File.exists is true for directories as well as files. Null or empty input gives
            // false.
            result = file.exists();
        }
        return result;
    }

    /**
     * 安全删除整个目录(先改名，再删除)
     * @param dir 目录名
     */
    public static boolean safeDeleteDir(String dir) {
        boolean result = false;
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            // One trailing '/' is removed so the millis suffix lands on the directory name, e.g.
            // /x/logs/ becomes /x/logs<millis>.
            if (dir.endsWith("/")) {
                dir = dir.substring(0, dir.length() - 1);
            }
            File old = new File(dir);
            File to = new File(new StringBuilder(dir).append(System.currentTimeMillis()).toString());
            // Renaming first frees the original path at once, and deletion runs on the renamed
            // directory. If the rename fails, nothing is deleted and false is returned.
            if (old.renameTo(to)) {
                result = deleteDir(to.getAbsolutePath());
            }
        }
        return result;
    }

    public static void setTempPath(String tempFilePath) {
        tempFileName = tempFilePath;
    }

    public static boolean writeToCacheJPEG(Bitmap bmp, String szPath) {
        if (bmp == null || szPath == null) {
            return false;
        }
        return writeToCacheJPEG(bmp, szPath, 70);
    }


    public static boolean writeToCacheJPEG(Bitmap bmp, String szPath, int quality) {
        if (bmp == null || szPath == null) {
            return false;
        }

        boolean bSucceeded;
        try {
            File file = new File(szPath);
            // A bare file name has no parent, so new File(null) throws NullPointerException, which
            // the catch turns into false.
            File dir = new File(file.getParent());
            bSucceeded = true;
            if (!dir.exists()) {
                bSucceeded = dir.mkdirs();
            }
            if (bSucceeded) {
                try (FileOutputStream fos = new java.io.FileOutputStream(file)) {
                    // 16 KB buffer. The result is what Bitmap.compress reports; flush or close
                    // errors reach the catch and give false.
                    BufferedOutputStream bos = new BufferedOutputStream(fos, 16384);
                    bSucceeded = bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                    bos.flush();
                    bos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bSucceeded = false;
        }
        return bSucceeded;
    }
}
