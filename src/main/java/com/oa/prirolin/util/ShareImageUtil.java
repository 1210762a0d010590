/*
 * Builds an invite image for sharing. A background asset is loaded and copied into a mutable
 * bitmap, then an amount is drawn centred on it along with a three-part invite line. The result is
 * saved as a PNG under AppConfig.imageDir. createShareImage returns an existing file of the same
 * name without redrawing, so each mix of code, asset and amount is rendered only once.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class ShareImageUtil {

	/**
	 * Formats a number as text with two decimals: "12.5" gives "12.50" and "0.5" gives "0.50".
	 * Null, empty or unparsable input gives "0.00".
	 */
	public static String  formatMoney(String money)
	{
		try {
			if (money == null || TextUtils.isEmpty(money)) {
				return "0.00";
			}

		DecimalFormat df1 = new DecimalFormat("######0.00");
		double m=Double.parseDouble(money);
		String s=df1.format(m);
		return s;	
		} catch (Exception e) {
			e.getMessage();
		}
		return "0.00";
	}

	//在bitmap上合成两行字（面值和邀请码）  bitmap即背景图
	private static Bitmap renderInviteText(Bitmap bitMap, String inviteCode,String redPackage,int js,int textSize,int moneyText_Y ,int bg_Y)
	{
		Bitmap newBM = null;
		// 创建一个新的和SRC长度宽度一样的位图
		Bitmap.Config config = bitMap.getConfig();
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		// Canvas needs a mutable bitmap, hence the copy; a bitmap with no config is copied as
		// ARGB_8888.
		newBM = bitMap.copy(config, true);

		
		/**面值**/
		Canvas cv = new Canvas(newBM);
		Paint paint = new Paint();
		paint.setStrokeWidth(3);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(js);
		paint.setTextAlign(Paint.Align.LEFT);
		
		Rect bounds = new Rect();
		paint.getTextBounds(redPackage, 0, redPackage.length(), bounds);
		// x = half the bitmap width minus half the text width centres the amount, and moneyText_Y
		// is its baseline.
		cv.drawText(redPackage, newBM.getWidth() / 2-bounds.width()/2, moneyText_Y, paint);
		/**面值**/
		
	       
       
		
        String lastTimetext = "登陆后输入这个邀请码"+inviteCode+"领红包";
        Paint inviteTextPaint =  new Paint();
		inviteTextPaint.setStrokeWidth(3);
		inviteTextPaint.setTextSize(21);
		inviteTextPaint.setAntiAlias(true);
		inviteTextPaint.setFilterBitmap(true);
		inviteTextPaint.setColor(0xffffffff);
		inviteTextPaint.setTextAlign(Paint.Align.LEFT);
		Rect totalBounds = new Rect();
		// The whole invite line is measured at size 21 so that its three segments, drawn one by
		// one, can be centred as a unit and shifted 9 pixels left.
		inviteTextPaint.getTextBounds(lastTimetext, 0, lastTimetext.length(), totalBounds);
		//位置自适应，所以要切分字符...
		
		String firstpart = "登陆后输入这个邀请码";
		cv.drawText(firstpart, newBM.getWidth() / 2-totalBounds.width()/2-9, bg_Y, inviteTextPaint);
		
		
		
		Rect firstTextBounds = new Rect();
		inviteTextPaint.getTextBounds(firstpart, 0, firstpart.length(), firstTextBounds);
		
		
       int  F2LeftMargin = newBM.getWidth() / 2-totalBounds.width()/2-9+firstTextBounds.width()+5;
    	
		//邀请码
		String inviteCodepart2 = inviteCode;
		inviteTextPaint.setColor(0xffffed24);
		inviteTextPaint.setTextSize(24);
		cv.drawText(inviteCodepart2, F2LeftMargin, bg_Y, inviteTextPaint);
		
		//后段文字
		
		Rect codeBounds = new Rect();
		// The code is measured at its drawing size of 24. With a code width of 100, the last
		// segment starts at 151 + 200 + 100 + 10 = 461.
		inviteTextPaint.getTextBounds(inviteCode, 0, inviteCode.length(), codeBounds);
		
		String inviteCodepart3 = "领红包";
		inviteTextPaint.setColor(0xffffffff);
		inviteTextPaint.setTextSize(21);
		cv.drawText(inviteCodepart3, newBM.getWidth() / 2-totalBounds.width()/2-9+firstTextBounds.width()+codeBounds.width()+10, bg_Y, inviteTextPaint);

		
		return newBM;
	}
	
	public static String createShareImage(Context mContext,String inviteCode,
			String packageId,String resourceId,int js,int moneyText_Y ,int bg_Y)
	{
		String saveImgDir = AppConfig.imageDir;
		// The cache name joins the invite code, the asset name and the amount string, so a change
		// in any of them produces a new file.
		String fileName = "share_img_" + inviteCode + resourceId+ packageId;
		
		// packageId is treated as an amount: "5" is drawn as ￥5.00, at a fixed text size of 50.
		String redPackageValueStr = "￥"+ShareImageUtil.formatMoney(packageId);
		File file = new File(saveImgDir, fileName);
		if (file.exists()) {
			return saveImgDir + "/" + fileName;
		}
	    // fileName now holds the full path returned by saveBitmap, not the bare name.
	    fileName =	ShareImageUtil.saveBitmap(drawInviteCard(loadAssetBitmap(mContext, resourceId),inviteCode, redPackageValueStr,50,js,moneyText_Y,bg_Y), fileName);
		return fileName;
	}
	
	public static Bitmap drawInviteCard(Bitmap original_bm,String originalInviteCode,String originalInviteMoneytext,int textSize,int js ,int moneyText_Y ,int bg_Y)
	{    
		
        Bitmap finaImage = null;
		finaImage = ShareImageUtil.renderInviteText(original_bm,originalInviteCode,originalInviteMoneytext,js,textSize,moneyText_Y,bg_Y);
		
		return finaImage;
	}
	
	/**
	 * Returns null when the asset cannot be opened or decoded; errors are only printed.
	 */
	private static Bitmap loadAssetBitmap(Context context, String fileName) {
		AssetManager assetManager = context.getResources().getAssets();
		InputStream is = null;
		Bitmap bmp = null;
		try {
			is = assetManager.open(fileName);
			bmp = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bmp;
	}
	
	public static String saveBitmap(Bitmap bm, String storeFileName) {
		String root = AppConfig.imageDir; // 设置图片存储根路径
		File targetFile = new File(root, storeFileName);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(targetFile));
			
			// PNG is lossless, so the quality value of 100 has no effect; IO errors are printed
			// rather than thrown.
			bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return root + "/" + storeFileName;
	}
	
}
