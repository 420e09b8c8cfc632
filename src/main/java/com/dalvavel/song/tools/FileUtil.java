package com.dalvavel.song.tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件管理工具
 */

public class FileUtil {
    public static File writeFile(InputStream is, File saveFile) {
        if (saveFile.exists()) {
            saveFile.delete();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(saveFile);

            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
            }
            return saveFile;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy leaves no file behind, so it does not count as downloaded.
            saveFile.delete();
        } finally {
            try {
                is.close();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static InputStream getResponseBody(OkHttpClient client, Request request) {
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().byteStream();
            } else {
                response.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String encrypt(String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            StringBuilder output = new StringBuilder(new BigInteger(1, md.digest()).toString(16));
            // 补足前导零到 32 位
            while (output.length() < 32) {
                output.insert(0, "0");
            }
            return output.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }

    }


    public static File getAppCacheDirectory(Context context, String name) {
        File file = getExternalCacheDirectory(context, name);
        if (file == null) {
            file = context.getFilesDir();
        }
        return file;
    }

    public static File getExternalCacheDirectory(Context context, String name) {
        File file = null;
        // 环境SD卡是否存在&是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(name)) {
                file = context.getExternalCacheDir();
            } else {
                file = context.getExternalFilesDir(name);
            }

            if (file == null) {
                file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + name);
            }

            if (null != file && !file.exists()) {
                file.mkdirs();
            }

        }
        return file;
    }


    public static Object readDataOfFile(Context context, String name) {
        try {
            File file = new File(context.getCacheDir(), name);
            if (!file.exists()) {
                return null;
            }
            return readObj(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static void saveDataOfFile(Context context, String name, Object object) {
        try {
            File file = new File(context.getCacheDir(), name);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            saveObj(object, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDiskCachePath(Context context) {
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            return context.getExternalCacheDir().getPath();
        } else {
            return context.getCacheDir().getPath();
        }

    }


    public static void saveObj(Object obj, File file) {//保存对象
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(obj);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {

                }

            }

        }

    }

    public static Object readObj(File file) {//读取对象
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new FileInputStream(file));
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
        return null;
    }
}
