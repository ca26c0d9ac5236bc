/*
 * Static helpers that decode image files, URLs and bitmaps, then resize, rotate, crop or round
 * them, re-encode them as JPEG under a kilobyte budget, write results to a temppic folder in the
 * app cache, and turn a bitmap into a Base64 string. Most compress paths follow one sequence: a
 * bounds-only decode reads the size, then an integer inSampleSize is chosen against a target box
 * (480 by 800 when a side is 0), then a real decode runs, then a JPEG quality loop runs until the
 * bytes fit maxKb, and finally those bytes are decoded again. The budget maxKb defaults to 400 and
 * is cut to a tenth of the heap in kilobytes when that tenth is over a floor. The map-taking
 * compressBitmap combines compressBitmapWH for its "fc" and "sf" paths with the list-taking
 * compressBitmap for the rest. The IBmapWorker overload of LoadBitmap runs the worker's Decode on
 * a new thread and hands the result back through a Handler, and the only shared state is two
 * static ints set through their setters.
 */
package com.syrinex.oa.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import com.syrinex.oa.app.App;
import com.syrinex.oa.inteface.IBmapWorker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BitmapUtils {

	/**
	 * No instance can be created outside this class; apart from getBitmap every method is static.
	 */
	private BitmapUtils() {

	}

	/**
	 * Static, so one value holds for every caller in the process; it stays -1 until setERROR_IMAGE
	 * assigns it, and each later call overwrites it again.
	 */
	private static int ERROR_IMAGE = -1;

	/**
	 * Same rules as ERROR_IMAGE: one static value, -1 until setLOADING_IMAGE assigns it.
	 */
	private static int LOADING_IMAGE = -1;

	public static void setERROR_IMAGE(int eRROR_IMAGE) {
		BitmapUtils.ERROR_IMAGE = eRROR_IMAGE;
	}

	public static void setLOADING_IMAGE(int lOADING_IMAGE) {
		BitmapUtils.LOADING_IMAGE = lOADING_IMAGE;
	}
	  /**
     * 计算采样率
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
	public static int caculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Reads the size left in options by an earlier bounds-only decode and rounds each side's
		// ratio to the request, keeping the smaller so the decode stays roughly as large as the
		// request on both sides. Example: 4000 by 3000 against 1000 by 1000 gives widthRadio 4 and
		// heightRadio 3, so 3. If the image already fits, the result stays 1. A side far under its
		// request can round to 0, which BitmapFactory treats as 1. A request of 0 divides to
		// Infinity and rounds to Integer.MAX_VALUE, so the other ratio wins.
		int width = options.outWidth;
		int height = options.outHeight;

		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			//取宽高比例中较小的值
			int heightRadio = Math.round(height * 1.0f / reqHeight);
			int widthRadio = Math.round(width * 1.0f / reqWidth);
			inSampleSize = heightRadio < widthRadio ? heightRadio : widthRadio;

		}

		return inSampleSize;
	}

	/**
	 * 压缩后加载文件为bitmap
	 * @param file
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap fileToBitmap(File file, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight without allocating pixels.
		// inJustDecodeBounds must then be reset, or the second decode would return no bitmap
		// either.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = caculateInSampleSize(options, reqWidth,
				reqHeight);
		// No dithering and 32-bit ARGB for the real decode; if the file can't be decoded, this
		// second decode returns null and so does the method.
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/**
	 * 读取图片的旋转角度
	 * 
	 * @param picName
	 */
	public static int readPictureDegree(String picName) {
		// Maps the EXIF orientation tag to a clockwise angle. Flipped, transposed or unknown
		// values and an unreadable file (IOException, logged) all give 0, so a caller can't tell a
		// failure from an upright picture.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(picName);
			int ori = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_NORMAL:
				degree = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
		return degree;
	}
	
	/**
	 * 缩放bitmap
	 * @param bm
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
    public static Bitmap zoomBitmap(Bitmap bm,int newWidth,int newHeight) {
        // Null in gives null out. Each axis is scaled on its own, so the aspect ratio follows the
        // request: 200 by 100 to 100 by 100 uses factors 0.5 and 1.0 and squeezes only the width.
        // The filter flag smooths the resample.
        Bitmap newbm = null;
        if (bm != null) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        }
        return newbm;
    }
    
    
    /**
     * 绘质圆角矩形
     */
    public static Bitmap filletBitmap(Bitmap bitmap,int pixels){
    	// The output is a fresh ARGB_8888 bitmap of the same size, so the cut corners can be
    	// transparent even for an opaque source.
    	Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        
        // Clears the new canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        
        // Order matters here: the rounded rectangle is drawn first as an opaque mask with the
        // plain paint, and only then is SRC_IN set. The source is therefore kept only where the
        // mask has alpha, and the corners stay clear. pixels is the corner radius on both axes.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
        
    }
  
    
    /**
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {  
		//旋转图片 动作   
    	if ( bitmap == null ) {
    		// A null bitmap gives null rather than an exception.
    		return null;
    	}
		// createBitmap with a rotation matrix sizes the result to the rotated bounds, so 90 or 270
		// degrees swaps the sides (400 by 300 becomes 300 by 400). The source is left as it is.
		Matrix matrix = new Matrix();;  
		matrix.postRotate(angle); 
		// 创建新的图片  
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);  
		return resizedBitmap;  
	} 
    
    /**
     * 按默认参数加载图片
     * @param bt
     * @return
     */
    public static Bitmap LoadBitmap(String bt){
    	// Zero sizes and a zero budget select the defaults of the full overload: a 480 by 800 box
    	// and 400 KB.
    	return LoadBitmap(bt, 0f, 0f, 0);
    }
    
    
  /**
   * 用于在加载时动态分配大小
   * @param bt
   * @param width
   * @param Height
   * @param maxKb
   * @return
   */
    public static Bitmap LoadBitmap(String bt,float width,float Height,int maxKb){
    	// Budget cap in kilobytes is a tenth of the heap limit; for example, a 256 MB heap gives
    	// 268435456 / 10 / 1024 = 26214. maxKb is cut to it only when the caller asked for more
    	// and the cap is over 100, and a maxKb of 0 then becomes 400.
    	long maxMomeryL = Runtime.getRuntime().maxMemory() / 10 / 1024;
    	ActivityManager activityManager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
      	ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();  
      	// The memory info is read only for the three log lines and doesn't change the result.
      	activityManager.getMemoryInfo(info);
      	Log.e("nextmomery", "系统剩余内存:"+(info.availMem >> 10)/1024+"M" );
      	Log.e("lowmemory--", "系统是否处于低内存运行："+info.lowMemory);
      	Log.e("lowmemory _or_no", "当系统剩余内存低于"+info.threshold/1024/1024+"M时就看成低内存运行");
        if(maxKb > maxMomeryL && maxMomeryL > 100){
        	maxKb = (int) maxMomeryL;
        }
        if(maxKb == 0){
        	maxKb = 400;//默认400
        }
        try {
			 BitmapFactory.Options  option=new  BitmapFactory.Options(); 
			 option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(bt, option);
			option.inJustDecodeBounds = false;
		    int h=option.outHeight;
		    int w=option.outWidth; 
			// When both target sides are set and the image already fits inside them, the file is
			// decoded at full size and returned with no quality pass. A zero on either side
			// switches to the 480 by 800 box instead.
			if ( width != 0 && Height != 0 ) {
				// 目标宽高都不小于原图时直接解码
				if (width >= w && Height >= h) {
					return BitmapFactory.decodeFile(bt, option);
				}
			} else {
		    	width = 480.0f;
	        	Height = 800.0f;
			}
		    
			// 然后开始压缩范围					
			int be = 1;
			// Only one side decides the sample: a landscape image by its width, a portrait one by
			// its height, with the quotient truncated. With the default box, 3000 by 4000 is
			// portrait and 4000 / 800 gives 5 (BitmapFactory may round such a value down to a
			// power of two). A square image matches neither branch and is not sampled.
			if (w > width && w > h) {// 如果宽度大的话根据宽度固定大小缩放
				be = (int) (option.outWidth / width);
			} else if (h > Height && w < h) {// 如果高度高的话根据高度固定大小缩放
				be = (int) (option.outHeight / Height);
			}
			if (be <= 0)
				be = 1;
			option.inSampleSize = be;
			// A null decode here makes compress throw, which the catch turns into a null return.
			Bitmap bitmap = BitmapFactory.decodeFile(bt, option);// 再次解码从文件路径
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
			int I = 100;
			while (o.toByteArray().length / 1024 > maxKb) { // 循环判断压缩后图片是否大于maxKb,大于继续压缩
				o.reset(); // 清空o
				bitmap.compress(Bitmap.CompressFormat.JPEG, I, o);// 按质量I压缩，把压缩后的数据存放到o中
				I -= 10;
				if (I == 10) {// 倒了10就不要在倒了,差不多了
					break;
				}
			}
			// The returned bitmap is decoded from the final JPEG bytes, so it carries their
			// compression artefacts. Its memory size still depends only on its pixel count.
			ByteArrayInputStream is = new ByteArrayInputStream(o.toByteArray());
			bitmap = BitmapFactory.decodeStream(is, null, null);
			return bitmap;
      }catch (Exception e) {
		    return null;
		}
    }
    
    
    /*
     *    <p>将uri对应的图片切割成圆形
     */
    public static Bitmap getCircleBitmap(Uri bt){
    	// Decodes the whole file at full size from the URI's path component, with no sampling.
    	Bitmap bitmap = BitmapFactory.decodeFile(bt.getPath());
  	  	Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The circle's centre is at half the width on both axes and its radius is half the width.
        // SRC_IN then keeps source pixels only inside it and leaves the rest transparent.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2,bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        getBitmapsize(output);
		return output;
    }
    
    
    /**
     * 这个方法是获取图片大小
     * @param c
     * @return
     */
    @SuppressLint("NewApi")
    public static long getBitmapsize(Bitmap c){
    	// 计算内存，用在动态分配大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
     	   // Both branches give the bytes held by the pixel buffer: getByteCount from API 12 on,
     	   // and rowBytes times height before it. For a 100 by 100 ARGB_8888 bitmap that is 400 *
     	   // 100 = 40000.
     	   return c.getByteCount();
        } else {
     	   return c.getRowBytes() * c.getHeight();
        }
    }

    /**
   	 * 接口回调模式处理图片: Decode在子线程中执行, 结果通过UpDataUI在主线程回调
   	*/
    
    public static void LoadBitmap (final IBmapWorker callBack) {
    	// The no-argument Handler binds to the Looper of the calling thread, so this overload
    	// needs a caller thread that has one, usually the main thread. UpDataUI then runs on that
    	// thread.
    	final Handler handler = new Handler(){
    		public void handleMessage(android.os.Message msg) {
    			Bundle bundle = msg.getData();
    			String status = bundle.getString("runstate");
    			// A runstate of "success" passes on the worker's result, which may itself be null.
    			// "error" prints the carried exception and reports null, and any other state also
    			// reports null.
    			if ("success".equals(status)) {
    				Parcelable position = bundle.getParcelable("data");
    				callBack.UpDataUI(position);
    			} else if ("error".equals(status)) {
    				Throwable e = (Throwable) bundle.getSerializable("data");
    				e.printStackTrace();
    				callBack.UpDataUI(null);
    			} else {
    				callBack.UpDataUI(null);
    			}
    		};
    	};
    	
    	// Starts a new thread for each call, with no pool or cancellation; the Handler is the only
    	// link back.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				try {
					// runstate is written before Decode runs. If Decode throws, the catch
					// overwrites it with "error" and stores the exception under the same key, so
					// the handler reads data as a Parcelable or a Throwable depending on runstate.
					bundle.putString("runstate", "success");
					bundle.putParcelable("data", callBack.Decode());
				} catch (Exception e) {
					bundle.putString("runstate", "error");
					bundle.putSerializable("data",e);
				}
				msg.setData(bundle);
				// sendMessage queues the bundle on the caller's Looper, and the worker thread then
				// ends.
				handler.sendMessage(msg);
			}
		}).start();
    	
    }
    
    public Bitmap getBitmap(String Path) {
	   BitmapFactory.Options options = new BitmapFactory.Options();
	   options.inJustDecodeBounds = true;
	   BitmapFactory.decodeFile(Path, options);
	   options.inJustDecodeBounds = false;
	   int h = options.outHeight;
	   int w = options.outWidth;
	   // Uses a fixed 480 by 800 box and a 400 KB budget, sampled by the same one-side rule as
	   // LoadBitmap.
	   int be = 1;
	   if (w > 480 && w > h) {
		   be = (int) (options.outWidth / 480f);
	   } else if (w < h && h > 800) { 
		   be = (int) (options.outHeight / 800f);
	   }
	   if (be <= 0)
		   be = 1;
	   options.inSampleSize = be;
	   Bitmap bitmap = BitmapFactory.decodeFile(Path, options);
	   ByteArrayOutputStream o = new ByteArrayOutputStream();
	   bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
	   int I = 100;
	   while (o.toByteArray().length / 1024 > 400) { 
		   o.reset(); 
		   I -= 10;
		   bitmap.compress(Bitmap.CompressFormat.JPEG, I, o);
		   if (I == 0) {
			   break;
		   }
	   }
	   ByteArrayInputStream is = new ByteArrayInputStream(o.toByteArray());
	   // Returns the decode of the final JPEG bytes. Nothing is caught here, so a failed first
	   // decode throws instead of returning null.
	   bitmap = BitmapFactory.decodeStream(is, null, null);
	   return bitmap;
   }
   
  /**
   * 压缩bitmap,有文件生成取
   * 
   */
   @SuppressLint("SimpleDateFormat")
	public static String compressBitmap(String path, float width, float Height, int maxKb) {
		   String cachePath = null;
		   // The external cache is chosen when external storage is mounted or built in, otherwise
		   // the internal cache. Either way the output goes under a temppic subfolder, created on
		   // first use.
		   if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||!Environment.isExternalStorageRemovable()) {
			   cachePath = App.getContext().getExternalCacheDir().getPath();// 获取到缓存的目录地址
		   } else {
			   cachePath = App.getContext().getCacheDir().getPath();
		   }
		   File cacheFile = new File(cachePath + File.separator + "temppic");
		   if (!cacheFile.exists()) {
			   cacheFile.mkdirs();
		   }
		   try {
			   // 设置输出文件名
			   String mTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_").format(new Date(System.currentTimeMillis()));
			   // The name has one-second resolution, so two calls in the same second write to the
			   // same file and the later one replaces it.
			   File tempPicPath = new File(cacheFile, mTimeStamp + ".jpg");
			   long maxMomeryL = Runtime.getRuntime().maxMemory() / 10 / 1024;
			   // In this method the heap cap applies only when it exceeds 400 KB.
			   if (maxKb > maxMomeryL && maxMomeryL > 400) {
				   maxKb = (int) maxMomeryL;
			   }
			   if (maxKb == 0) {
				   maxKb = 400;// 默认400
			   }
			   BitmapFactory.Options option = new BitmapFactory.Options();
			   option.inJustDecodeBounds = true;
			   BitmapFactory.decodeFile(path, option);
			   option.inJustDecodeBounds = false;
			   int h = option.outHeight;
			   int w = option.outWidth;
			   // A zero on either side selects the 480 by 800 box. Unlike LoadBitmap, there is no
			   // early return for images already inside the box.
			   if (0 == width || 0 == Height) {
				   width = 480;
				   Height = 800;
			   }
			   int be = 1;
			   if (w > width && w > h) {
				   be = (int) (option.outWidth / width);
			   } else if (h > Height && w < h) {
				   be = (int) (option.outHeight / Height);
			   }
			   if (be <= 0) {
				   be = 1;
			   }
			   option.inSampleSize = be;
			   Bitmap bitmap = BitmapFactory.decodeFile(path, option);// 再次解码
			   ByteArrayOutputStream o = new ByteArrayOutputStream();
			   bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
			   int I = 100;
			   while (o.toByteArray().length / 1024 > maxKb) { 
				   o.reset();
				   bitmap.compress(Bitmap.CompressFormat.JPEG, I, o);// 按质量I压缩，把压缩后的数据存放到o中
				   I -= 10;
				   if (I == 10) {// 倒了10就不要在倒了,差不多了
					   break;
				   }
			   }
			   ByteArrayInputStream is = new ByteArrayInputStream(o.toByteArray());
			   bitmap = BitmapFactory.decodeStream(is, null, null);
			   if (bitmap != null) {// 缩略
				   FileOutputStream fOut = new FileOutputStream(tempPicPath);
				   // The file is a new quality-100 encoding of the decoded pixels, so its size on
				   // disk is not the size the loop measured. The method returns the absolute path,
				   // or "" on a failed decode or any exception (logged).
				   bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				   fOut.close();
				   return tempPicPath.getAbsolutePath();
			   } else {
				   return "";
			   }
		   } catch (Exception e) {
			   Log.e("error---", e.toString());
		   }
		   return "";
	}
   
   /**
    * 压缩bitmap,有文件生成取
    * 
    */
    @SuppressLint("SimpleDateFormat")
	public static String compressBitmapsmallfile(String path, float width, float Height, int maxKb) {
		   String cachePath = null;
		   if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||!Environment.isExternalStorageRemovable()) {
			   cachePath = App.getContext().getExternalCacheDir().getPath();// 获取到缓存的目录地址
		   } else {
			   cachePath = App.getContext().getCacheDir().getPath();
		   }
		   File cacheFile = new File(cachePath + File.separator + "temppic");
		   if (!cacheFile.exists()) {
			   cacheFile.mkdirs();
		   }
		   try {
			   // 设置输出文件名
			   String mTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_").format(new Date(System.currentTimeMillis()));
			   File tempPicPath = new File(cacheFile, mTimeStamp + ".jpg");
			   long maxMomeryL = Runtime.getRuntime().maxMemory() / 10 / 1024;
			   if (maxKb > maxMomeryL && maxMomeryL > 400) {
				   maxKb = (int) maxMomeryL;
			   }
			   if (maxKb == 0) {
				   maxKb = 400;// 默认400
			   }
			   BitmapFactory.Options option = new BitmapFactory.Options();
			   option.inJustDecodeBounds = true;
			   BitmapFactory.decodeFile(path, option);
			   option.inJustDecodeBounds = false;
			   int h = option.outHeight;
			   int w = option.outWidth;
			   if (0 == width || 0 == Height) {
				   width = 480;
				   Height = 800;
			   }
			   int be = 1;
			   if (w > width && w > h) {
				   be = (int) (option.outWidth / width);
			   } else if (h > Height && w < h) {
				   be = (int) (option.outHeight / Height);
			   }
			   if (be <= 0) {
				   be = 1;
			   }
			   option.inSampleSize = be;
			   Bitmap bitmap = BitmapFactory.decodeFile(path, option);// 再次解码
			   ByteArrayOutputStream o = new ByteArrayOutputStream();
			   // The first encode is at quality 30, so if that already fits maxKb the loop is
			   // skipped. Otherwise the loop re-encodes from 100 down to 20 as in compressBitmap.
			   bitmap.compress(Bitmap.CompressFormat.JPEG, 30, o);//压缩到0.3
			   int I = 100;
			   while (o.toByteArray().length / 1024 > maxKb) { 
				   o.reset();
				   bitmap.compress(Bitmap.CompressFormat.JPEG, I, o);// 按质量I压缩，把压缩后的数据存放到o中
				   I -= 10;
				   if (I == 10) {// 倒了10就不要在倒了,差不多了
					   break;
				   }
			   }
			   ByteArrayInputStream is = new ByteArrayInputStream(o.toByteArray());
			   bitmap = BitmapFactory.decodeStream(is, null, null);
			   if (bitmap != null) {// 缩略
				   FileOutputStream fOut = new FileOutputStream(tempPicPath);
				   // The file on disk is written at quality 30, from pixels that have already been
				   // through the loop's encoding.
				   bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fOut);
				   fOut.close();
				   return tempPicPath.getAbsolutePath();
			   } else {
				   return "";
			   }
		   } catch (Exception e) {
			   Log.e("error---", e.toString());
		   }
		   return "";
	}
   
   
   /**
    * 压缩bitmap  
    * 一次处理所有图片: fc, sf 以及 files
    */
public static Map< String, File > compressBitmap ( Map< String, String > mapFC, List< String > files, float width, float Height, int maxKb ) {
		// Both paths default to empty, so a missing entry skips that image's step.
		String fcPath = "";  // fc原图路径
		String sfPath = "";  // sf原图路径
		long maxMomeryL = Runtime.getRuntime().maxMemory() / 10 / 1024;
		Map< String, File > map = new HashMap<String, File>();
		// The cap applies here when it exceeds 100 KB, and maxKb is passed on to both helpers
		// already capped.
		if ( maxKb > maxMomeryL && maxMomeryL > 100 ) {
			maxKb = (int) maxMomeryL;
		}
		if ( maxKb == 0 ) {
			maxKb = 400;//默认400
		}
		String cachePath = null; 
		if ( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState()  ) || !Environment.isExternalStorageRemovable() ) {
			 cachePath = App.getContext().getExternalCacheDir().getPath();//获取到缓存的目录地址
		 } else {
			 cachePath = App.getContext().getCacheDir().getPath();
		 }
		 File cacheFile = new File( cachePath + File.separator + "temppic" ); 
		 if ( !cacheFile.exists() ) {
			 cacheFile.mkdirs();
		 }
		File fcFile = null;  // fc图片缓存
		File idFile = null;  // sf 图片缓存
		try {
			// Only the keys "fc" and "sf" are read from mapFC; other keys are ignored. A null or
			// empty map leaves both paths empty.
			if ( null != mapFC && !mapFC.isEmpty() ) {
				if (mapFC.containsKey("fc")) {
					fcPath = mapFC.get("fc");
				}
				if (mapFC.containsKey("sf")) {
					sfPath = mapFC.get("sf");
				}
			}
			// fc不为空处理
			if (!Util.isNull(fcPath)) {
				// compressBitmapWH repeats the cap and default on maxKb and returns null on any
				// failure, which skips this block.
				Bitmap fcBit = BitmapUtils.compressBitmapWH(fcPath, width, Height, maxKb);
				if (null != fcBit) {
					boolean isOK = true;
					 // 设置输出文件名
				     fcFile = new File(cacheFile, System.currentTimeMillis() + "_fc.jpg");
					 try {
						 FileOutputStream fOut = new FileOutputStream(fcFile);
						 fcBit.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						 fOut.close();
					 } catch ( FileNotFoundException e1 ) {
						 // Only a failure to open the file keeps "fc" out of the map. An
						 // IOException from compress or close instead reaches the outer catch, and
						 // the whole call returns null.
						 isOK = false;
						 e1.printStackTrace();
					 }
					 if ( isOK ) {
						 map.put("fc", fcFile);
					 }
					 Log.e("fcFile_lenght--", fcFile.length()/1024+"k");
				}
			}
			// sf不为空处理
			if (!Util.isNull(sfPath)) {
				Bitmap sfBit = BitmapUtils.compressBitmapWH(sfPath, width, Height, maxKb);
				if (null != sfBit) {
					boolean isOK = true;
					// 设置输出文件名
				    idFile = new File(cacheFile, System.currentTimeMillis() + "_idcard.jpg");
					try {
						FileOutputStream fOut = new FileOutputStream(idFile);
						sfBit.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.close();
					} catch (FileNotFoundException e1) {
						isOK = false;
						e1.printStackTrace();
					}
					if (isOK) {
						map.put("sf", idFile);
					}
					Log.e("idFile_lenght--", idFile.length() / 1024 + "k");
				}
			}
			List<String> bitPaths = null;
			// 原始图片路径集合处理
			if ( null != files && files.size() > 0 ) {
				// List results go in as file0, file1 and so on by position in the returned list.
				// Paths that failed are missing from that list, so the indices need not match the
				// positions in files.
				bitPaths = BitmapUtils.compressBitmap(files, width, Height,maxKb);
				if ( null != bitPaths && bitPaths.size() > 0 ) {
				 	for (int i = 0; i < bitPaths.size(); i++) {
					 	map.put("file" + i, new File(bitPaths.get(i)));
				 		Log.e("file--" + i, new File(bitPaths.get(i)).length()/1024+"k");
				 	}
				}
			}
			
			// 统计map中图片的总大小,过大则再压缩一遍
			if ( null != map && !map.isEmpty() ) {
				// Sums the on-disk bytes of every entry in an int; two 6 MB files give 12582912,
				// which is over the 10485760 limit below.
				int all_lenght = 0;
				Collection< File > values = map.values();
				Iterator< File > iterator = values.iterator();
				while ( iterator.hasNext() ) {
					all_lenght += iterator.next().length();
				}
				
				Log.e("all_pic_lenght--", all_lenght/1024+"k");
				
				// 总大小超过10M时再压
				if (all_lenght > 10 * 1024 * 1024 && null != bitPaths
						&& bitPaths.size() > 0) {
					List<String> bitPathsAgain = BitmapUtils.compressBitmap(
							bitPaths, width, Height, maxKb);
					if (null != bitPathsAgain && bitPathsAgain.size() > 0) {
						for (int i = 0; i < bitPathsAgain.size(); i++) {
							map.put("file" + i, new File(bitPathsAgain.get(i)));
						}
					}
				}
			}
		} catch (Exception e) {
		   // Any exception drops every result and returns null; otherwise the map may be empty but
		   // is never null.
		   return null;
		}
		 return map;
	}
   /**
    * 二次压缩
    * 采用不同的压缩方式来解决图片压缩问题
	* @param bitmap
	* @param maxKb
	* @return Bitmap
	*/
	public static Bitmap compressBitmapQA(Bitmap bitmap,int maxKb){
	   ByteArrayOutputStream o = new ByteArrayOutputStream();
	   try {
		   if ( null != bitmap ) {
			   // Null input and any failure give null. The quality loop matches LoadBitmap: 100,
			   // then 90 down to 20, stopping at 10. maxKb is used as given, with no cap or
			   // default, so 0 runs the loop to its end unless the encoding is under 1024 bytes.
			   bitmap.compress( Bitmap.CompressFormat.JPEG, 100, o );
			   int I = 100;
			   while ( o.toByteArray().length / 1024 > maxKb ) { 
				   o.reset();
				   bitmap.compress( Bitmap.CompressFormat.JPEG, I, o );// 按质量I压缩，把压缩后的数据存放到o中
				   I -= 10;
				   if ( I == 10 ) {// 倒了10就不要在倒了,差不多了
					   break;
				   }
			   }
			   ByteArrayInputStream is = new ByteArrayInputStream( o.toByteArray() );
			   // The result is a new bitmap decoded from those JPEG bytes; the input is left as it
			   // is.
			   Bitmap bmap = BitmapFactory.decodeStream( is, null, null );
			   if ( null == bmap ) {
				   return null;
			   }
			   return bmap;
		   }
	   } catch ( Exception e ) {
		   return null;
	   }
	   return null;
	}
   
	/**
	 * 使用另一种压缩方式:先设置宽高,再进行质压
	 * fc或者sf的压缩可放在这个方法中
	 * @param path
	 * @param width
	 * @param Height
	 * @param maxKb
	 * @return Bitmap
	 */
    public static Bitmap compressBitmapWH ( String path, float width, float Height, int maxKb ) {
    	try {
			// Applies the cap over 100 KB and the 400 default, then the same sampling rules as
			// LoadBitmap, with the 480 by 800 box when a side is 0.
			long maxMomeryL = Runtime.getRuntime().maxMemory() / 10 / 1024;
			if (maxKb > maxMomeryL && maxMomeryL > 100) {
				maxKb = (int) maxMomeryL;
			}
			if (maxKb == 0) {
				maxKb = 400;// 默认400
			}
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, option);
			option.inJustDecodeBounds = false;
			int h = option.outHeight;
			int w = option.outWidth;
			if (0 == width || 0 == Height) {
				width = 480.0f;
				Height = 800.0f;
			}
			// 然后开始压缩范围					
			int be = 1;
			if (w > width && w > h) {// 如果宽度大的话根据宽度固定大小缩放
				be = (int) (option.outWidth / width);
			} else if (h > Height && w < h) {// 如果高度高的话根据高度固定大小缩放
				be = (int) (option.outHeight / Height);
			}
			if (be <= 0)
				be = 1;
			option.inSampleSize = be;
			// A null decode makes the next line throw, and the catch returns null.
			Bitmap bitmap = BitmapFactory.decodeFile(path, option);// 再次解码从文件路径
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			// 先压缩宽高,然后压缩质量
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
			// The size limit itself is applied by compressBitmapQA on the sampled bitmap.
			return compressBitmapQA(bitmap, maxKb);
		} catch (Exception e) {
			return null;
		}
	}
	
    
   /**
	 * 
	 * @param bitmap  原图bitmap
	 * @param width
	 * @param Height
	 * @param maxKb
	 * @return
	 */
	public static Bitmap compressBitmapWH(Bitmap bitmap, float width,
			float Height, int maxKb) {
		if (null == bitmap) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		try {
			long maxMomeryL = Runtime.getRuntime().maxMemory() / 10 / 1024;
			if (maxKb > maxMomeryL && maxMomeryL > 100) {
				maxKb = (int) maxMomeryL;
			}
			if (maxKb == 0) {
				maxKb = 400;// 默认400
			}
			// With no scaling target, only the quality pass runs.
			if (0 == width || 0 == Height) {// 若调用的压缩宽高默认为0,则执行质量压缩
				return compressBitmapQA(bitmap, maxKb);
			}
			// Scale factors are target over actual for each axis, set separately, so the aspect
			// ratio follows the request and a target larger than the bitmap enlarges it. For
			// example, 1000 by 500 to 500 by 500 gives 0.5 and 1.0.
			float newWidth = width / w;
			float newHeight = Height / h;
			if (newWidth == 0) {
				newWidth = 1;
			}
			// A negative height factor is replaced by its reciprocal magnitude: Height -250 on a
			// 500-high bitmap gives -0.5 and then 2. newWidth has no such step, so a negative
			// value stays negative.
			if (newHeight > 0) {
				newHeight = newHeight;
			} else if (newHeight == 0) {
				newHeight = 1;
			} else {
				newHeight = 1 / Math.abs(newHeight);// 所有值是负数都取绝对值
			}
			// 然后开始压缩范围,先压缩宽高,然后压缩质量
			Matrix matrix = new Matrix();
			matrix.postScale(newWidth, newHeight);
			// 开始调用宽高及质压方法,将bitmap回传
			Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			if (null != scaled) {
				return compressBitmapQA(scaled, maxKb);
			} else {
				return compressBitmapQA(bitmap, maxKb);
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 压缩多张图片 
	 * @param files
	 * @param width
	 * @param Height
	 * @param maxKb
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static List<String> compressBitmap ( List<String> files, float width, float Height, int maxKb ) {
		 String cachePath = null; 
		 List<String> bitPaths = new ArrayList<String>();  //路径集合
		 // A null or empty list skips all work, and the method returns null, as it also does when
		 // no file succeeds.
		 if ( null != files && files.size() > 0 ) {
			 if ( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState()  ) || !Environment.isExternalStorageRemovable() ) {
				 cachePath = App.getContext().getExternalCacheDir().getPath();//获取到缓存的目录地址
			 } else {
				 cachePath = App.getContext().getCacheDir().getPath();
			 }
			 File cacheFile = new File( cachePath + File.separator + "temppic" ); 
			 if ( !cacheFile.exists() ) {
				 cacheFile.mkdirs();
			 }
			 File tempPicPath = null;
			 int i = 0 ;
			try {
				for ( i = 0; i < files.size(); i++ ) {
					String bufMap = files.get(i);  //文件路径
					// 设置输出文件名
					String mTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_" + i).format(new Date(System.currentTimeMillis()));
					tempPicPath = new File(cacheFile, mTimeStamp + ".jpg");
					// 设置最大值
					long maxMomeryL = Runtime.getRuntime().maxMemory() / 10 / 1024;
					ActivityManager activityManager = (ActivityManager) App
							.getContext().getSystemService(
									Context.ACTIVITY_SERVICE);
					ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
					activityManager.getMemoryInfo(info);
					// The cap and default are applied to maxKb on every pass; after the first pass
					// they no longer change it.
					if (maxKb > maxMomeryL && maxMomeryL > 100) {
						maxKb = (int) maxMomeryL;
					}
					if (maxKb == 0) {
						maxKb = 400;// 默认400
					}
					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(bufMap, option);
					option.inJustDecodeBounds = false;
					int h = option.outHeight;
					int w = option.outWidth;
					// Once defaulted, width and Height keep 480 and 800 for the remaining files.
					if (0 == width || 0 == Height) {
						width = 480.0f;
						Height = 800.0f;
					}
					int be = 1;
					if (w > width && w > h) {
						be = (int) (option.outWidth / width);
					} else if (h > Height && w < h) {
						be = (int) (option.outHeight / Height);
					}
					if (be <= 0)
						be = 1;
					option.inSampleSize = be;
					// A file that can't be decoded makes compress throw. The catch below then ends
					// the whole loop, keeping the paths already added and skipping the rest.
					Bitmap bitmap = BitmapFactory.decodeFile(bufMap, option);// 再次解码
					ByteArrayOutputStream o = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
					int I = 100;
					while (o.toByteArray().length / 1024 > maxKb) { 
						o.reset(); 
						bitmap.compress(Bitmap.CompressFormat.JPEG, I, o);// 按质量I压缩，把压缩后的数据存放到o中
						I -= 10;
						if (I == 10) {// 倒了10就不要在倒了,差不多了
							break;
						}
					}
					ByteArrayInputStream is = new ByteArrayInputStream(o.toByteArray());
					bitmap = BitmapFactory.decodeStream(is, null, null);
					// Only a failed decode of the JPEG bytes skips a single file without stopping
					// the loop.
					if (bitmap != null) {// 缩略
						FileOutputStream fOut = new FileOutputStream(tempPicPath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.close();
						bitPaths.add(tempPicPath.getAbsolutePath());
					} 
				}
			} catch ( Exception e ) {
			   Log.e("error---", e.toString());
			}
		 }
		 // Returns null rather than an empty list when nothing was written, which the map overload
		 // checks for.
		 if ( bitPaths.size() > 0 ) {
			 return bitPaths;
		 } else {
			 return null;
		 }
	}
	/**
	 * 压缩图片
	 * @param bt
	 * @param width
	 * @param Height
	 * @return
	 */
	public static String compressBitmapWH(String bt, int width, int Height) {
		// When Util.isNull reports the path as set, the file is sampled by the same one-side rule,
		// with no quality loop, and written at quality 100 to a file from FileUtils.createTmpFile.
		// The method returns that file's absolute path, or "" otherwise.
		if (!Util.isNull(bt)) {
			File tempPicPath;
			try {
				tempPicPath = FileUtils.createTmpFile(App.getContext());
				if (width == 0 || Height == 0) {
					width = 480;
					Height = 800;
				}
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(bt, option);
				option.inJustDecodeBounds = false;
				int h = option.outHeight;
				int w = option.outWidth;
				int be = 1;
				// Same deciding-side rule as the other overloads, with the comparisons written the
				// other way round; a square image isn't sampled. Example: 1920 by 1080 against 480
				// by 800 gives 1920 / 480 = 4.
				if (width < w && w > h) {// 如果宽度大的话根据宽度固定大小缩放
					be = (int) (option.outWidth / width);
				} else if (Height < h && h > w) {// 如果高度高的话根据高度固定大小缩放
					be = (int) (option.outHeight / Height);
				}
				if (be <= 0)
					be = 1;
				option.inSampleSize = be;
				Bitmap bitmap = BitmapFactory.decodeFile(bt, option);
				if (bitmap == null) {
					return "";
				}
				FileOutputStream fOut = new FileOutputStream(tempPicPath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.close();
				return tempPicPath.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("e--", e.toString());
				return "";
			}
		}
		return "";
	}
	

	/**
	 * 设置圆角
	 * @param bitmap
	 * @param pixels
	 * @return
	 */
    public static Bitmap toRoundCorner(Bitmap bitmap,int pixels) {    
        // Uses the same mask-then-SRC_IN steps as filletBitmap. The mask colour has no effect on
        // the output, since SRC_IN keeps the source's colour scaled by the mask's alpha, and
        // 0xff424242 is fully opaque.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);    
        Canvas canvas = new Canvas(output);    
        final Paint paint = new Paint();    
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());    
        final RectF rectF = new RectF(rect);    
        final float roundPx = pixels;    
        paint.setAntiAlias(true);    
        canvas.drawARGB(0, 0, 0, 0);    
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);    
       
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));    
        canvas.drawBitmap(bitmap, rect, rect, paint);    
        return output;    
    }  
    
    /**
     * loadBitmap  下载网络头像
     * @param imgUrl
     * @return Bitmap
     */
    public static Bitmap LoadBitmap(String imgUrl,int width,int height,int size) {
    	URL mURL = null;
        HttpURLConnection con = null;
        InputStream in = null;
        Bitmap mBmp = null;
        // Returns null when Util.isNull reports the URL as empty, on any exception, or on a status
        // other than 200.
        if(!Util.isNull(imgUrl)){
            try {
				mURL = new URL(imgUrl);
				con = (HttpURLConnection) mURL.openConnection();
				// Only the connect timeout is set, at 45 seconds.
				con.setConnectTimeout(45*1000);
				con.setRequestMethod("GET");
				in = con.getInputStream();
				// getInputStream has already been called, and for status codes of 400 and above it
				// throws, so those cases end in the catch. This check then covers the other
				// non-200 codes.
				if(con.getResponseCode() == 200){
					mBmp = BitmapFactory.decodeStream(in);
					//开始判断就行了
					if(null != mBmp){
						// With both sides set, the bitmap is scaled to them and the size budget
						// applied (a size of 0 becomes 400 there). Otherwise a nonzero size runs
						// only the quality pass, and with neither set the raw decode is returned.
						if(0 != width && 0 !=height){
							mBmp = BitmapUtils.compressBitmapWH(mBmp, width, height, size);
						}else if(0 != size){
							mBmp = BitmapUtils.compressBitmapQA(mBmp, size);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closed in finally so the stream and the connection are released on both success
				// and failure.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (con != null) {
					con.disconnect();
				}
			}
        }
		return mBmp;
    }
    
    /**
     * 转换为圆角矩形  center
     * @param source
     * @return
     */
    public static Bitmap makeRoundCorner(Bitmap source){
    	// Picks the centred square on the shorter side and rounds it with a radius of half that
    	// side, so the kept area is a circle. The output keeps the source's full size, and
    	// everything outside the circle is transparent. Example: 400 by 300 gives ps (50, 0, 350,
    	// 300) and radius 150.
    	int width = source.getWidth();
    	int height = source.getHeight();
    	Rect ps = null;
    	int targetRadius = height/2;
    	if (width>height) {
			ps = new Rect((width-height)/2,0,(width-height)/2+height,height);
			targetRadius = height/2;
		}else if (height>width) {
			ps = new Rect(0,(height - width)/2,width,(height - width)/2+width);
			targetRadius = width/2;
		}else {
			ps = new Rect(0,0,width,height);
		}
    	Log.e("TAG:", "ps:"+ps.left+", "+ps.top+", "+ps.right+", "+ps.bottom);
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		// The same rect is used as source and destination, so the circle stays at its place in the
		// frame instead of moving to a corner.
		final Rect rect = new Rect(ps.left,ps.top,ps.right,ps.bottom);
		final RectF rectF = new RectF(rect);
		final float roundPx = targetRadius;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);
		
		return output;
    }
    
    
    /**
     * 等比例缩放及裁剪
     * @param bitmap
     * @param Width 目标宽
     * @return
     */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int Width) {
		// Returns null for a null bitmap or a non-positive size. If either side is already at or
		// below Width, the input itself is returned, neither cropped nor square.
		if (bitmap == null || Width <= 0) {
			return null;
		}
		int newOriginalWidth, newOriginalHeight;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if ((w <= Width) || (h <= Width)) {
			return bitmap;
		} else if (w > h) {
			// The shorter side is scaled to Width and the longer one keeps the ratio: 800 by 600
			// with Width 300 becomes 400 by 300 (800 * 300 / 600).
			newOriginalHeight = Width;
			newOriginalWidth = Math.max(w, h) * Width / Math.min(w, h);
		} else {
			newOriginalWidth = Width;
			newOriginalHeight = Math.max(w, h) * Width / Math.min(w, h);
		}
		Bitmap scaled = null;
		try {
			scaled = Bitmap.createScaledBitmap(bitmap, newOriginalWidth, newOriginalHeight, true);
		} catch (Exception e) {
			return null;
		}

		// 取中间区域
		int x = (newOriginalWidth - Width) / 2;
		// Centre offsets on the scaled bitmap: for 400 by 300 and Width 300, x = 50 and y = 0, so
		// the crop is the middle 300 by 300.
		int y = (newOriginalHeight - Width) / 2;

		try {
			Bitmap result = Bitmap.createBitmap(scaled, x, y, Width, Width);
			// The scaled intermediate is recycled once the crop exists; the input bitmap is not
			// touched.
			scaled.recycle();
			return result;
		} catch (Exception e) {
			return null;
		}
	}
	
	/*Bitmap 转换成 base64字符串*/ 
	public static String Bitmap2StrByBase64(Bitmap bit){ 
	    ByteArrayOutputStream bos=new ByteArrayOutputStream(); 
	    // Encodes as JPEG at quality 40, then as Base64 with NO_WRAP, so the string has no line
	    // breaks. A null bitmap throws.
	    bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//按质量40压缩 
	    byte[] bytes=bos.toByteArray(); 
	    return Base64.encodeToString(bytes, Base64.NO_WRAP); 
	}
}
