/*
 * Tracks a per-app, per-device usage mark, maps ad platform ids to adapter class names, and offers
 * hashing, update-download, asset, config and device-check helpers, all as static methods.
 * checkUsageMark reads the mark from a SharedPreferences file named after the package, app id and
 * MAC-based id. When that entry is empty, checkSdcardMark rebuilds it from a folder on the SD
 * card. Both compare the stored hour stamp with the current one from getHourStamp and move the
 * mark to now, and writeMarkFile mirrors it as the only file in that key's folder after
 * deleteRecursively empties it. Both stores hold the same key-plus-stamp string, so when the
 * preference entry is empty the file on the card supplies it. The other helpers stand alone, apart
 * from checkBaiduSdkVersion calling isEmulator.
 */
package com.lanvelin.mygame.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.lanvelin.mygame.adp.AdpHelper;
import com.lanvelin.mygame.controller.service.UpdateService;
import com.lanvelin.mygame.model.AdSdkConfigInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

// Helpers for usage marks, ad platform adapters, hashing and device checks.
public class MygameUtilTool
{
  private final static String SDCARD_LOG_FILE_SAVE_PATH = Environment.getExternalStorageDirectory() + "/.Syztem/";

  /**
   * Returns 1 when a mark is created or the clock is found earlier than the stored day, 2 when the
   * stored day is older, 3 when the day matches and the hour is later, and 0 otherwise. Because
   * the method is static and synchronized, it locks the class, so two callers cannot interleave
   * the preference commit and the folder rewrite. Example: a stored stamp ending 09 and a current
   * stamp on the same day ending 11 returns 3, and both stores move to the new stamp.
   */
  synchronized public static int checkUsageMark(Context context, String appid)
  {
    // 1.读取mark。如果为空，首先往 sdcard中看，最后再创建
    //   2.如果不为空，判断当前时间 是否有增或者累加
    //   3.如果增、累加，mark同时修改 清理下文件夹 写入最新的mark文件
    // return 1 new or reset mark, 2 UpUp (day), 3 PlusPlus (hour), 0 otherwise
    int result = 1;

    // The same key names the preference file and the folder on the card, so one package, app id
    // and device id always reach the same mark.
    String pkg = GetUserInfo.getPackageName(context);
    // Colons are stripped from the MAC-based id, so the key is built only from the package, the
    // app id and the remaining characters.
    String key = pkg + appid + GetUserInfo.getIDByMAC(context).replaceAll(":", "");
    // get sharedPreferences from sp file
    SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    // Get editor
    SharedPreferences.Editor editor = sp.edit();
    // A stored mark has the form key + "Delimiter" + yyMMddHH. Only marks written by this class
    // parse below. A mark without the delimiter, or whose key itself contains "Delimiter", splits
    // so that markParts[1] is missing or is not the stamp, and the index or parseInt calls throw.
    String mark = sp.getString("mark", "");
    // sp没数据时从文件取判断
    if (TextUtils.isEmpty(mark))
    {
      // 写完sp和文件
      result = checkSdcardMark(key, editor);
    }
    else
    {
      // 取标记判断时间,返回result
      String[] markParts = mark.split("Delimiter");
      // The stamp has eight digits: all but the last two form the day number and the last two the
      // hour. For a stamp of 12345607 the day number is 123456 and the hour is 7. Comparing these
      // as ints orders them because the format writes year, month and day from most to least
      // significant.
      int markDate = Integer.parseInt(markParts[1].substring(0, markParts[1].length()-2));
      int markHour = Integer.parseInt(markParts[1].substring(markParts[1].length()-2, markParts[1].length()));
      // The current stamp is split the same way, so the day and hour pairs can be compared field
      // by field below.
      String nowHourStamp = getHourStamp();
      int nDate = Integer.parseInt(nowHourStamp.substring(0, nowHourStamp.length()-2));
      int nHour = Integer.parseInt(nowHourStamp.substring(nowHourStamp.length()-2, nowHourStamp.length()));
      // A current day earlier than the stored one means the clock went backwards. The mark is
      // moved to now, but result stays 1, the same code a brand-new mark gets.
      if (nDate < markDate)
      {
        // 修改SP
        mark = markParts[0] + "Delimiter" + nowHourStamp;
        // markParts[0] keeps the key the mark was first written with. Only the stamp part is
        // replaced.
        editor.putString("mark", mark);
        // commit writes synchronously, so the preference value is stored before the folder on the
        // card is rewritten to match it.
        editor.commit();
        // 删除上次文件，并写入最新文件
        writeMarkFile(key, mark);
      }
      else if (nDate > markDate)
      {
        // UpUp
        // 修改SP
        mark = markParts[0] + "Delimiter" + nowHourStamp;
        // A later day wins over any hour comparison. A stored hour of 23 and a current hour of 0
        // on the next day gives 2, not 3.
        editor.putString("mark", mark);
        editor.commit();
        // 删除上次文件，并写入最新文件
        writeMarkFile(key, mark);
        result = 2;
      }
      else if(nHour > markHour)
      {
        // PlusPlus
        // 修改SP
        mark = markParts[0] + "Delimiter" + nowHourStamp;
        // Reached only when the day numbers are equal. A later hour rewrites both stores and
        // reports 3.
        editor.putString("mark", mark);
        editor.commit();
        // 删除上次文件，并写入最新文件
        writeMarkFile(key, mark);
        result = 3;
      }
      else if(Integer.parseInt(markParts[1]) == Integer.parseInt(nowHourStamp))
      {
        // 重写当前标记文件
        writeMarkFile(key, mark);
        // Same day and hour: nothing is committed and 0 is returned. The card file is still
        // rewritten from the preference value, which recreates the folder and file if they were
        // removed.
        result = 0;
      }
      else
      {
        // Same day with an earlier hour than stored, which happens only when the clock moved back
        // within the day. Neither store is written and 0 is returned.
        result = 0;
      }
    }
    return result;
  }

  // 从本地 检测sdcard
  private static int checkSdcardMark(String key, SharedPreferences.Editor editor)
  {
    // Rebuilds the mark when the preference entry is empty and returns the same codes as
    // checkUsageMark. Every path where no single usable file exists returns 1. Every branch
    // commits a mark to the editor except the same-day, earlier-hour case.
    int result = 1;

    // An empty card path means the folder cannot be used. Only the preference mark is written and
    // 1 is returned.
    String sdcardPath = GetUserInfo.getSDcardPath();
    if (TextUtils.isEmpty(sdcardPath))
    {
      // 不对文件操作，直接写入SP标记后返回
      editor.putString("mark", key + "Delimiter" + getHourStamp());
      editor.commit();
    }
    else
    {
      // The layout is <card>/MOGO_AUDIANCE/<key>/<key>Delimiter<stamp>: one folder per key holding
      // one empty file whose name is the mark itself.
      String audienceDirPath = sdcardPath + "/MOGO_AUDIANCE";
      File audienceDir = new File(audienceDirPath);
      // 如果MOGO_AUDIANCE不存在 创建文件夹并写入标记文件
      if (!audienceDir.exists())
      {
        // mkdir creates a single level, which is why the parent is made before the key folder. If
        // either fails, createNewFile throws, the exception is printed, and the preference mark is
        // still committed.
        audienceDir.mkdir();
        // 先创建package文件夹
        String packageAbsolutePath = audienceDirPath + "/" +key;
        File packageFile = new File(packageAbsolutePath);
        packageFile.mkdir();
        // 写入时间
        String markAbsolutePath = packageAbsolutePath + "/" + key + "Delimiter" + getHourStamp();
        File markFile = new File(markAbsolutePath);
        try
        {
          markFile.createNewFile();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        // 写入SP标记后返回
        editor.putString("mark", key + "Delimiter" + getHourStamp());
        editor.commit();
      }
      else
      {
        // 如果存在包文件夹
        String packageAbsolutePath = audienceDirPath + "/" + key;
        File packageFile = new File(packageAbsolutePath);
        // The parent exists but this key has no folder yet, for example for another app id or
        // package. The folder is created with a fresh mark and 1 is returned.
        if (!packageFile.exists())
        {
          // 创建packgeName文件夹
          packageFile.mkdir();
          // 写入时间
          String markAbsolutePath = packageAbsolutePath + "/" + key + "Delimiter" + getHourStamp();;
          File markFile = new File(markAbsolutePath);
          try
          {
            markFile.createNewFile();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
          // 写入SP标记后返回
          editor.putString("mark", key + "Delimiter" + getHourStamp());
          editor.commit();
        }
        else
        {
          // 判断文件里面数据是否可用
          File[] pkgFiles = packageFile.listFiles();
          // The folder should hold exactly one mark file. None or several are treated as unusable
          // and replaced by a single fresh mark at the current hour, returning 1.
          if (pkgFiles.length == 0)
          {
            // 直接写入文件，写入SP
            String hourStamp = getHourStamp();
            String mark = key + "Delimiter" + hourStamp;
            editor.putString("mark", mark);
            editor.commit();
            writeMarkFile(key, mark);
          }
          else if (pkgFiles.length > 1)
          {
            // 文件夹下面异常
            String hourStamp = getHourStamp();
            String mark = key + "Delimiter" + hourStamp;
            editor.putString("mark", mark);
            editor.commit();
            writeMarkFile(key, mark);
          }
          else
          {
            // With exactly one file, its name is taken as the stored mark and parsed like the
            // preference value in checkUsageMark. A name without Delimiter or without an
            // eight-digit stamp makes the index or parse calls throw.
            String lastMarkName = pkgFiles[0].getName();
            String[] markParts = lastMarkName.split("Delimiter");
            int markDate = Integer.parseInt(markParts[1].substring(0, markParts[1].length()-2));
            int markHour = Integer.parseInt(markParts[1].substring(markParts[1].length()-2, markParts[1].length()));
            String nowHourStamp = getHourStamp();
            int nDate = Integer.parseInt(nowHourStamp.substring(0, nowHourStamp.length()-2));
            int nHour = Integer.parseInt(nowHourStamp.substring(nowHourStamp.length()-2, nowHourStamp.length()));
            // Same clock-back, new-day and later-hour cases as checkUsageMark. The preference
            // entry is empty on entry here, so each of these branches fills it as well as
            // rewriting the file.
            if (nDate < markDate)
            {
              // 时间被修改了 写入文件并更改SP值
              String mark = markParts[0] + "Delimiter" + nowHourStamp;
              editor.putString("mark", mark);
              editor.commit();
              writeMarkFile(key, mark);
            }
            else if (nDate > markDate)
            {
              // UpUp
              // 修改SP
              String mark = markParts[0] + "Delimiter" + nowHourStamp;
              editor.putString("mark", mark);
              editor.commit();
              writeMarkFile(key, mark);
              result = 2;
            }
            else if(nHour > markHour)
            {
              // PlusPlus
              // 修改SP
              String mark = markParts[0] + "Delimiter" + nowHourStamp;
              editor.putString("mark", mark);
              editor.commit();
              writeMarkFile(key, mark);
              result = 3;
            }
            else if(Integer.parseInt(markParts[1]) == Integer.parseInt(nowHourStamp))
            {
              // Normal
              // 不删除 不写入
              editor.putString("mark", lastMarkName);
              // Same day and hour: the file already matches now, so only the preference entry is
              // restored from the file name and the folder is left as it is.
              editor.commit();
              result = 0;
            }
            else
            {
              // Earlier hour on the same day: neither store is written. The preference entry stays
              // empty, so the next call comes back through this method.
              result = 0;
            }
          }
        }
      }
    }
    return result;
  }

  // 当前小时戳
  private static String getHourStamp()
  {
    // yyMMddHH yields eight digits in the default time zone: two each for year, month, day and a
    // 24-hour hour. The last two characters are therefore always the hour that the callers split
    // off. A new formatter is made on every call, so concurrent callers never share one
    // SimpleDateFormat.
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHH");
    Date date = new Date();
    String str = sdf.format(date);
    return str;
  }
 
  // adapter class names for each ad type of the given platform id
  public static AdSdkConfigInfo getPlatformInfo(int platformId)
  {
    // Fills a fresh AdSdkConfigInfo with adapter class names per ad type. Api fields name classes
    // under adp.a2, Sdk fields name classes under adp.sdk, and an empty string means no adapter of
    // that kind. Fields a case leaves alone keep whatever a new AdSdkConfigInfo holds. The names
    // are plain strings, so a typo surfaces only where the name is used.
    L.i("Mygame SDK", "getPlatformInfo type:"+ platformId);
    AdSdkConfigInfo platform = new AdSdkConfigInfo();
    // 2000 is handled before the switch. It sets banner, interstitial and splash to adp.a2
    // adapters with flag 1 and no Sdk names, and sets no video adapter name.
    if (platformId == 2000)
    {
      platform.bshouldcahce = 1;
      platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.MygameS2sAdapter";
      platform.BannerSdkPerfix = "";
      platform.Interstitialshouldcahce = 1;
      platform.InterstitialApiPerfix = "com.lanvelin.mygame.adp.a2.MygameItlAdapter";
      platform.InterstitialSdkPerfix="";
      platform.VideoPriority = 1;
      platform.Splashshouldcahce= 1;
      platform.SplashApiPerfix = "com.lanvelin.mygame.adp.a2.MygameS2sAdapter";
      platform.SplashSdkPerfix = "";
    }
    else
    {
      // An id with no case falls to default, so the returned object has only its constructed
      // values.
      switch (platformId)
      {
        case 1:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.GoogleServiceAdMobAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
          platform.VideoPriority = 1;
          break;
        case 6:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.MillennialAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.MillennialInterstitialAdapter";
          platform.VideoPriority = 0;
          break;
        case 7:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.GreystripeAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.GreystripeInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        // These five ids fall through to one shared setup. It fills banner, interstitial, video
        // and splash with adp.a2 names, leaves every Sdk name empty, and sets both priorities.
        case 9:
        case 27:
        case 45:
        case 48:
        case 54:
          platform.bshouldcahce = 1;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.PublicCustomAdapter";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 1;
          platform.InterstitialApiPerfix = "com.lanvelin.mygame.adp.a2.PublicCustomInterstitialAdapter";
          platform.InterstitialSdkPerfix="";
          platform.Videoshouldcahce = 1;
          // Video reuses the interstitial adapter class name rather than naming a separate video
          // class.
          platform.VideoApiPerfix = "com.lanvelin.mygame.adp.a2.PublicCustomInterstitialAdapter";
          platform.VideoSdkPerfix = "";
          platform.VideoPriority = 1;
          platform.SplashPriority = 1;
          platform.Splashshouldcahce= 1;
          platform.SplashApiPerfix = "com.lanvelin.mygame.adp.a2.PublicCustomAdapter";
          platform.SplashSdkPerfix = "";
          break;
        case 12:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.MdotMAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 18:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix= "com.lanvelin.mygame.adp.sdk.InmobiSdkAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.InmobiInterstitialSdkAdapter";
          platform.VideoPriority = 1;
          break;
        case 20:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.ZestAdzAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        // Sets both an Api and an Sdk name with flag 2 for all four ad types. The video Sdk name
        // reuses the interstitial Sdk adapter.
        case 21:
          // AdChina
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.AXdXCXhXiXnXaApiAdapter";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdChinaAdapter";
          platform.Interstitialshouldcahce = 2;
          platform.InterstitialApiPerfix = "com.lanvelin.mygame.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.AdChinaInterstitalAdapter";
          platform.Videoshouldcahce = 2;
          platform.VideoApiPerfix = "com.lanvelin.mygame.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
          platform.VideoSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdChinaInterstitalAdapter";
          platform.Splashshouldcahce= 2;
          platform.SplashApiPerfix = "com.lanvelin.mygame.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdChinaSplashAdapter";
          platform.VideoPriority = 1;
          platform.SplashPriority = 1;
          break;
        case 22:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.WiyunAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 23:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.WoobooAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.WoobooInterstitialAdapter";
          platform.VideoPriority = 0;
          break;
        case 24:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix="com.lanvelin.mygame.adp.sdk.YoumiAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.YoumiInterstitialAdapter";
          platform.VideoPriority = 0;
          break;
        case 26:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.SmartMADAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.SmartMADInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 28:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdTouchAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 29:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix= "com.lanvelin.mygame.adp.sdk.DomobAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.DomobInterstitialAdapter";
          platform.VideoPriority = 1;
          platform.Splashshouldcahce= 0;
          platform.SplashApiPerfix = "";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.DomobSplashAdapter";
          break;
        case 30:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix= "com.lanvelin.mygame.adp.sdk.VponCNAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.VponCNInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 31:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix= "com.lanvelin.mygame.adp.sdk.MobiSageAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.MobiSageInterstitialAdapter";
          platform.VideoPriority = 1;
          platform.Splashshouldcahce= 0;
          platform.SplashApiPerfix = "";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.MobiSageSplashAdapter";
          break;
        case 32:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AirAdAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 33:
          // adwo
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.AXdXwXoApiAdapter";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdwoAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.AdwoInterstitialAdapter";
          platform.VideoPriority = 1;
          platform.Splashshouldcahce= 0;
          platform.SplashApiPerfix = "";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdwoSplashAdapter";
          break;
        case 34:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix= "com.lanvelin.mygame.adp.sdk.LSenseAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.LSenseInterstitialAdapter";
          platform.VideoPriority = 0;
          break;
        case 35:
          // smaad
          platform.bshouldcahce = 1;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.SXmXaXaXtXoAdapter";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 1;
          platform.InterstitialApiPerfix = "com.lanvelin.mygame.adp.a2.SXmXaXaXtXoInterstitialAdapter";
          platform.InterstitialSdkPerfix="";
          platform.VideoPriority = 1;
          break;
        case 36:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AppMediaAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 39:
          platform.bshouldcahce = 1;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.AnMobAPIAdapter";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          platform.VideoPriority = 0;
          break;
        case 40:
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.IZPAdAdapter";
          platform.Interstitialshouldcahce = 1;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          platform.VideoPriority = 1;
          break;
        case 44:
          // baidu
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix= "com.lanvelin.mygame.adp.sdk.BaiduJsonAdapter";
          platform.Interstitialshouldcahce = 2;
          platform.InterstitialApiPerfix = "com.lanvelin.mygame.adp.a2.BaiDuInterstitialApiAdapter";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.BaiduInterstitialAdapter";
          platform.VideoPriority = 1;
          platform.Splashshouldcahce= 0;
          platform.SplashApiPerfix = "";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.BaiduSplashAdapter";
          break;
        case 46:
          platform.bshouldcahce = 1;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.LXmXMXoXbAPIAdapter";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 1;
          platform.InterstitialApiPerfix = "com.lanvelin.mygame.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
          platform.InterstitialSdkPerfix="";
          platform.VideoPriority = 1;
          break;
        case 47:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.ZhidianAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 50:
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.FXrXaXcXtXaXlAdapter";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.FractalSDKAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.FractalInterstitialSDKAdapter";
          platform.VideoPriority = 0;
          break;
        case 53:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.MobWINAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 55:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AlimamaAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.AlimamaInterstitialAdapter";
          platform.VideoPriority = 0;
          break;
        case 56:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.WeiQianAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.WeiQianInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        // Only an interstitial Sdk name is given; the banner names are empty.
        case 57:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.AdAderInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 59:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AllYesAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 60:
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.AXdXuXuAdapter";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdAduuAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.AdAduuInterstitialAdapter";
          platform.VideoPriority = 1;
          platform.Splashshouldcahce= 0;
          platform.SplashApiPerfix = "";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdAduuSplashAdapter";
          break;
        case 62:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.UmengWWWAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 63:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.MidiAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.MidiInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 66:
          platform.bshouldcahce = 1;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.APIAdapter";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 67:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.JuDianAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 69:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.MomarkAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 70:
          platform.bshouldcahce = 1;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.AXdXfXoXnXiXcAdapter";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 74:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.ChartboostInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 75:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.GuoMengAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.GuoMengInterstitialAdapter";
          platform.VideoPriority = 0;
          break;
        case 77:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.YJFAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.YJFInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 79:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.PunchBoxAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.PunchBoxInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 80:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.PingCooAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.PingCooInterstitialAdapter";
          platform.VideoPriority = 0;
          break;
        // Ids 81, 82 and 83 set flag 3 for banner and interstitial but leave every adapter name
        // empty.
        case 81:
          platform.bshouldcahce = 3;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 3;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          platform.VideoPriority = 1;
          break;
        case 82:
          platform.bshouldcahce = 3;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 3;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          platform.VideoPriority = 1;
          break;
        case 83:
          platform.bshouldcahce = 3;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 3;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          platform.VideoPriority = 1;
          break;
        case 85:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.LomarkAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.LomarkInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 88:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.MixInterstitialAdapter";
          platform.VideoPriority = 0;
          break;
        case 89:
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.LeadboltAdapter";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        case 90:
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.MobFoxBannerApiAdapter";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.MobFoxBannerAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.MobFoxInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 91:
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.MojivaAdapter";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          break;
        // Only the video fields and SplashPriority are set; banner and interstitial keep the new
        // object's values.
        case 92:
          // vungle
          platform.Videoshouldcahce = 0;
          platform.VideoApiPerfix = "";
          platform.VideoSdkPerfix= "com.lanvelin.mygame.adp.sdk.VungleVideoAdapter";
          platform.SplashPriority = 0;
          break;
        case 95:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.HaoBaiAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="";
          platform.VideoPriority = 0;
          break;
        case 99:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdarriveAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.AdarriveInterstitialAdapter";
          platform.VideoPriority = 1;
          platform.Splashshouldcahce= 0;
          platform.SplashApiPerfix = "";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdarriveSplashAdapter";
          break;
        case 104:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.OtomodAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.OtomodInterstitialAdapter";
          platform.VideoPriority = 0;
          platform.Splashshouldcahce= 0;
          platform.SplashApiPerfix = "";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.OtomodSplashAdapter";
          break;
        // Only the banner fields are set; the other ad types keep the new object's values.
        case 106:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.IiSenseAdapter";
          break;
        case 107:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.GuangDianTongAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.GuangDianTongInterstitialAdapter";
          platform.VideoPriority = 1;
          platform.Splashshouldcahce= 0;
          platform.SplashApiPerfix = "";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.GuangDianTongSplashAdapter";
          break;
        case 108:
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.AdsameApiAdapter";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdsameAdapter";
          platform.Interstitialshouldcahce = 1;
          platform.InterstitialApiPerfix = "com.lanvelin.mygame.adp.a2.AdsameInterstitialApiAdapter";
          platform.InterstitialSdkPerfix="";
          platform.VideoPriority = 1;
          platform.Splashshouldcahce= 0;
          platform.SplashApiPerfix = "";
          platform.SplashSdkPerfix = "com.lanvelin.mygame.adp.sdk.AdsameSplashAdapter";
          break;
        case 110:
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.RenrenApiAdapter";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.RenRenAdapter";
          platform.Interstitialshouldcahce = 2;
          platform.InterstitialApiPerfix = "com.lanvelin.mygame.adp.a2.RenrenInterstitialApiAdapter";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.RenRenInterstitalAdapter";
          platform.VideoPriority = 1;
          break;
        case 114:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.AdWalkerInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 115:
          platform.bshouldcahce = 2;
          platform.BannerApiPerfix = "com.lanvelin.mygame.adp.a2.BeiJingMobileApiAdapter";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.BeiJingMoblieAdAdapter";
          platform.Interstitialshouldcahce = 2;
          platform.InterstitialApiPerfix = "com.lanvelin.mygame.adp.a2.BeiJingMobileInterstitialApiAdapter";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 135:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.YuanChuangAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.YuanChuangInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 145:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.ZMediaAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.ZMediaInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 166:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.DydInterstitialAdapter";
          platform.VideoPriority = 1;
          break;
        case 168:
          platform.bshouldcahce = 0;
          platform.BannerApiPerfix = "";
          platform.BannerSdkPerfix = "com.lanvelin.mygame.adp.sdk.MobgiAdapter";
          platform.Interstitialshouldcahce = 0;
          platform.InterstitialApiPerfix = "";
          platform.InterstitialSdkPerfix="com.lanvelin.mygame.adp.sdk.MobgiInterstitialAdapter";
          platform.VideoPriority = 0;
          break;
        default:
          break;
      }
    }
    return platform;
  }

  /**
   * Returns the 32-character lowercase hex MD5 of source's UTF-8 bytes, or null when MD5 or UTF-8
   * is unavailable. A null source throws NullPointerException from getBytes.
   */
  public static String md5(String source)
  {
    String resultString = null;
    try
    {
      MessageDigest md=MessageDigest.getInstance("MD5");
      md.reset();
      md.update(source.getBytes("UTF-8"));
      byte[] hash =md.digest();
      StringBuffer result = new StringBuffer();
      byte b = -1;
      for (int i=0;i<hash.length;i++)
      {
        b = hash[i];
        // b & 0xFF turns the signed byte into 0 to 255, so toHexString never sees a sign-extended
        // value. Values below 16 give a single digit and get a leading 0. Example: byte 10 gives
        // a, written as 0a; byte -1 gives 255, written as ff.
        if (Integer.toHexString(b & 0xFF).length() == 1)
        {
          result.append("0").append(Integer.toHexString(b & 0xFF));
        }
        else
        {
          result.append(Integer.toHexString(b & 0xFF));
        }
      }
      resultString = result.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      resultString = null;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      resultString = null;
    }
    return resultString;
  }

  /**
   * Starts UpdateService to download linkString when that service resolves in this app, and falls
   * back to AdpHelper.openDownloadLink when it does not. When the service resolves but the link is
   * null or empty, a toast naming apkName is shown instead. A null context does nothing.
   */
  public static void showUpdatePrompt(final int promptInstall,final String linkString,final String apkName,final Context context,
          final String packageName,final String iurl,final String rurl,final String durl,final List adBroadcasts)

  {
    if (context != null)
    {
      Intent intentService = new Intent(context,UpdateService.class);
      // resolveService returns null when no service matching this explicit intent is declared for
      // the app, and that alone picks between the fallback and the service.
      ResolveInfo resolveService = context.getPackageManager().resolveService(intentService, 0);
      if(resolveService == null)
      {
    	  // The fallback receives adBroadcasts and the link even when the link is empty; the
    	  // empty-link toast is reached only when the service resolves.
    	  AdpHelper.openDownloadLink(context, adBroadcasts,linkString);
      }else if (linkString != null && !linkString.equals(""))
      {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("promptInstall", promptInstall);
        intent.putExtra("mogo_title", apkName);
        intent.putExtra("mogo_link", linkString);
        // The four tracking extras are added together, and only when at least one of them is
        // non-empty. Otherwise the intent carries just the prompt flag, title and link.
        if (!TextUtils.isEmpty(durl) || !TextUtils.isEmpty(iurl) || !TextUtils.isEmpty(rurl)|| !TextUtils.isEmpty(packageName))
        {
          intent.putExtra("durl", durl);
          intent.putExtra("iurl", iurl);
          intent.putExtra("rurl", rurl);
          intent.putExtra("pkg", packageName);
        }
        context.startService(intent);
      }
      else {
        Toast.makeText(context, "\"" + apkName + "\"下载地址存在异常", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Warns when one probed ad class loads but a second does not. The warning is logged in Chinese
   * and English, and on an emulator with a live activity it is also shown in a system-alert
   * dialog. If the first class is missing, ClassNotFoundException ends the method with no output.
   */
  public static void checkBaiduSdkVersion(final Activity context)
  {
    
    try
    {
      Class newbanner = Class.forName("com.baidu.mobads.AdView");
      if (newbanner != null)
      {
        try
        {
          // Only whether this class loads is tested. Any exception while loading it, not just
          // ClassNotFoundException, counts as missing.
          Class.forName("com.baidu.mobads.AdService");
          L.d("Mygame SDK", "com.baidu.mobads.AdService is exist");
        }
        catch (Exception e)
        {
          // These log lines run whenever the second class is missing, whatever the emulator check
          // below decides.
          Log.e("Mygame SDK", "您使用的百度SDK不是最佳版本。");
          Log.e("Mygame SDK", "建议您使用在Mygame官网下载(即MygameSDK中附带)的百度SDK，");
          Log.e("Mygame SDK", "此SDK是百度与Mygame技术联调测试通过后双方认证的最稳定版本，");
          Log.e("Mygame SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
          Log.e("Mygame SDK", "The Baidu SDK you are using is not the optimum one.");
          Log.e("Mygame SDK", "An updated version from Mygame website is highly recommanded.  It has passed the joint debugging and test of Baidu and Mygame. A more stable version can best optimise your APP performance.");
          try
          {
            // The dialog is shown only on an emulator and only when the activity is not finishing.
            // On other devices only the log lines appear.
            if ((context != null) && !context.isFinishing() && isEmulator(context)) {
              AlertDialog.Builder builder = new AlertDialog.Builder(context);
              builder.setMessage("您使用的百度SDK不是最佳版本。建议您使用在Mygame官网下载(即MygameSDK中附带)的百度SDK，此SDK是百度与Mygame技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。").setTitle("提示").setPositiveButton("确认", new DialogConfirmListener()).setNegativeButton("取消",new DialogCancelListener());
              AlertDialog dialog = builder.create();
              // TYPE_SYSTEM_ALERT makes the dialog a system window. If the window type is refused,
              // show throws and the empty catch below swallows it, leaving only the logs.
              dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
              dialog.show();
            }
          } catch (Exception e2) {
          }
        }
        
      }
    }
    catch (ClassNotFoundException e)
    {
    }
  }
 
  /**
   * Hides the zoom buttons of webView without turning zoom off. API 11 and later call
   * setDisplayZoomControls(false); older releases replace the private mZoomButtonsController field
   * by reflection. Exceptions are printed and the method returns normally.
   */
  public static void disableZoomControls(WebSettings webSettings,WebView webView)
  {
    boolean disabled = false;
    try
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      {
        // disable the zoom controls in HONEYCOMB or later.
        webSettings.setDisplayZoomControls(false);
            disabled = true;
      }
      // disabled stays false only below API 11, so the reflection path never runs where the public
      // setter exists.
      if(!disabled){
        // older versions: swap in a zoom controller whose controls are hidden
        Field field = WebView.class.getDeclaredField("mZoomButtonsController"); 
        // setAccessible lets the later set call write the private field. If the field does not
        // exist on this build, getDeclaredField throws NoSuchFieldException, which is caught
        // below.
        field.setAccessible(true); 
        // The replacement controller is bound to the same webView and its zoom controls are set to
        // GONE, so the view's controller has nothing visible to show.
        ZoomButtonsController zoomButtonsController = new ZoomButtonsController(webView); 
        zoomButtonsController.getZoomControls().setVisibility(View.GONE); 
            
        try { 
          field.set(webView, zoomButtonsController); 
        } catch (IllegalArgumentException e) { 
          e.printStackTrace(); 
        } catch (IllegalAccessException e) { 
          e.printStackTrace(); 
        } 
      }
    }
    catch (SecurityException e)
    {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {  
      e.printStackTrace();  
    }
  }


  /**
   * Deletes everything inside a directory, depth first, but keeps the directory itself; a plain
   * file passed in is deleted. Each child folder is emptied by the recursive call before its own
   * delete, because File.delete fails on a folder that is not empty.
   */
  private static void deleteRecursively(File file)
  {
    if (file.isDirectory())
    {
      for (File child : file.listFiles())
      {
        deleteRecursively(child);
        child.delete();
      }
    }
    else
    {
      file.delete();
    }
  }

  /**
   * Leaves exactly one empty file named mark in the key folder. checkSdcardMark treats any other
   * count as inconsistent and resets. Failures to create the folders or file are only logged.
   */
  private static void writeMarkFile(String key, String mark)
  {
    // 先删除MOGO_AUDIANCE中key文件夹内对应的文件，然后创建文件
    String sdcardPath = GetUserInfo.getSDcardPath();
    // The path is rebuilt from GetUserInfo.getSDcardPath on every call and must match the layout
    // checkSdcardMark reads: <card>/MOGO_AUDIANCE/<key>/<mark>.
    String audienceDirPath = sdcardPath + "/MOGO_AUDIANCE";
    File audienceDir = new File(audienceDirPath);
    // 如果MOGO_AUDIANCE不存在先创建
    if (!audienceDir.exists())
    {
      audienceDir.mkdir();
    }
    // 如果key文件夹不存在，就直接创建文件，否则先删除key文件夹内所有文件，再创建
    String keyAbsolutePath = audienceDirPath + "/" + key;
    File keyFile = new File(keyAbsolutePath);
    // key不存在 直接创建
    if (!keyFile.exists())
    {
      // mkdir creates only the key folder, which is why the parent is created first.
      keyFile.mkdir();
      // The file name is the whole mark, that is key, Delimiter and stamp, and the file itself
      // stays empty.
      File markFile = new File(keyAbsolutePath + "/" + mark);
      try
      {
        markFile.createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // key存在，先删除其中所有
      deleteRecursively(keyFile);
      // deleteRecursively empties the key folder but keeps it, so this mkdir normally does
      // nothing; it recreates the folder only if the folder is gone.
      keyFile.mkdir();
      File markFile = new File(keyAbsolutePath + "/" + mark);
      try
      {
        markFile.createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
  /**
   * Opens fileName from the app's assets and returns the stream, or logs and returns null when the
   * open fails. The caller must close a non-null stream.
   */
  public static InputStream openAssetStream(Context context,String fileName)
  {
    InputStream in = null;
    Resources res=context.getResources();  
    AssetManager am=res.getAssets(); 
    try
    {
      in = am.open(fileName);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      L.e("Mygame SDK", "Read assets images error"+e.getMessage());
    }
    return in;
  }
  /**
   * Returns true only when config parses as a JSON object with a top-level rts key, even if that
   * key's value is null. A null, empty or malformed string returns false, because the catch covers
   * every exception.
   */
  public static boolean hasRtsKey(final String config)
  {
    try
    {
      JSONObject configJson = new JSONObject(config);
      return configJson.has("rts");
    }
    catch (Exception e)
    {
      return false;
    }
    
  }
  /**
   * Returns the lowercase hex MD5 of mac, or an empty string for null or empty input or when MD5
   * is missing. For one fixed input it returns that input twice followed by 00 instead of a hash:
   * 15 + 15 + 2 = 32 characters, the same length as a hash.
   */
  public static String convertToHex(String mac) {
    MessageDigest m;
    try {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        if (mac.equals("000000000000000")){
            return mac+mac+"00";
        }
        // getBytes uses the platform default charset, so for non-ASCII input this can differ from
        // md5 on the same string, which hashes UTF-8 bytes.
        byte[] data = mac.getBytes();
        m = MessageDigest.getInstance("MD5");
        byte[] tmp = m.digest(data);
        StringBuffer response = new StringBuffer();
        for (int j = 0; j < tmp.length; j++) {
            // Adding 256 maps a negative byte into 0 to 255, so -1 becomes 255 and is written as
            // ff. Values below 16 get a leading 0 so each byte gives two digits; 5 is written as
            // 05.
            int tmpData = tmp[j];
            if (tmpData < 0) {
                tmpData += 256;
            }
            if (tmpData < 16) {
                response.append("0");
            }
            response.append(Integer.toHexString(tmpData));
        }
        return response.toString();
    } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
        return "";
    }

}
  
  
  /**
   * Hashes resource with MD5 over its default-charset bytes and writes each digest byte as two
   * characters from the 16-entry hexString table in place of the digits 0 to f. The result has 32
   * characters but differs from md5 for the same input. Returns null if MD5 is missing; a null
   * resource throws before the try.
   */
  public static String encrypt(String resource) 
  {  
           
          char[] hexString={'9','0','6','e','d','c','1','b','3','8','7','2','a','5','f','4'};    
          
          String resultString=null;  
          byte[] input=resource.getBytes();
          try 
        
        
          { 
                  MessageDigest digest=MessageDigest.getInstance("MD5");
                  digest.update(input);  
              byte digestByte[]=digest.digest(); 
        // An MD5 digest is 16 bytes, so the array holds exactly two characters per byte.
        char str[]=new char[16*2];  
    int k=0; 
    for(int i=0; i<16; i++)
                  {  
        byte b=digestByte[i]; 	        
      // b >>> 4 first widens the byte to an int with sign extension, and & 0xf keeps only the high
      // nibble; b & 0xf keeps the low nibble. Example: byte 0x3C picks table entries 3 and 12, and
      // byte -1 picks entry 15 twice.
      str[k++]=hexString[ (b>>>4)&0xf ];  
        str[k++]=hexString[ b&0xf ];  
    } 
              resultString=new String(str);  
          }
    catch(NoSuchAlgorithmException e) 
    { } 
          return resultString;

  }
  
  /**
   * Reads the package name from an APK file on disk without installing it. Returns null when the
   * archive cannot be parsed.
   */
  public static String getApkPackageName(Context context, String zipFilePath) {  
      PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(  
              zipFilePath, PackageManager.GET_ACTIVITIES);  
      if (packageInfo == null) {  
          return null;  
      }  
      return packageInfo.applicationInfo.packageName;  
  }  
  /** 
   * 判断是否是模拟器
   */
  public static boolean isEmulator(Context context) 
  {
      // Any exception, such as a SecurityException when phone-state permission is missing, returns
      // false, even where the model check below would have returned true.
      try 
      {
          TelephonyManager tm = (TelephonyManager) context
                  .getSystemService(Context.TELEPHONY_SERVICE);
          String imei = tm.getDeviceId();
          if (imei != null && imei.equals("000000000000000"))
              return true;
          // When the device id check does not match, the answer depends only on Build.MODEL being
          // exactly sdk or google_sdk; the comparison is case-sensitive.
          return (Build.MODEL.equals("sdk")) || (Build.MODEL.equals("google_sdk"));
      } catch (Exception e) {
          
      }
      return false;
  }
}
