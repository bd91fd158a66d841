/*
 * Builds an AdRequestParcel from an AdRequestBuilder. It copies the builder's keywords, extras,
 * URLs and flags. It marks the request as coming from a test device when the hashed device id is
 * in the builder's test ids or the configured ones. It also finds the class that called loadAd on
 * one of six known loader classes, and reports that class only when it lies outside the app's
 * package prefix. Shared settings come from AdSettingsHolder and AdSdk.instance.
 */
package app.ads.client;

import android.content.Context;
import android.os.Bundle;

import app.ads.base.AdConfig;
import app.ads.size.AdSizeConfig;
import app.support.IntCodes;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public final class AdRequestFactory {
   public static final AdRequestFactory instance = new AdRequestFactory();

   public static AdRequestParcel buildRequest(Context context, AdRequestBuilder builder) {
      String requestId = builder.requestId;
      Set keywordSet = builder.keywordSet;
      // An empty keyword set gives null rather than an empty list. Otherwise the result is an
      // unmodifiable copy in the set's iteration order.
      List keywordList = !keywordSet.isEmpty() ? Collections.unmodifiableList(new ArrayList(keywordSet)) : null;
      AdConfig config = AdSettingsHolder.getInstance().config;
      AdSizeConfig sizeConfig = AdSdk.instance.sizeConfig;
      Set testDeviceIds = builder.testDeviceIds;
      String deviceId = AdSizeConfig.getHashedDeviceId(context);
      // A match in either source is enough: the builder's set or a copy of the configured test
      // ids.
      boolean isTestDevice = testDeviceIds.contains(deviceId) || new ArrayList(config.testDeviceIds).contains(deviceId);
      // Only the bundle stored under the AdMobAdapter class name becomes the adapter extras; the
      // full builder.extras is passed separately.
      Bundle adMobExtras = builder.extras.getBundle(AdMobAdapter.class.getName());
      String contentUrl = builder.contentUrl;
      Context applicationContext = context.getApplicationContext();
      String requestPackage;
      if (applicationContext != null) {
         String packageName = applicationContext.getPackageName();
         StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
         int index = 0;

         // Find the class that called loadAd on one of the known ad loader classes.
         while(true) {
            // The search stops one frame before the end because a match needs the frame after it.
            // If nothing matches, requestPackage stays null.
            if (index + 1 >= stackTrace.length) {
               requestPackage = null;
               break;
            }

            StackTraceElement element = stackTrace[index];
            String className = element.getClassName();
            // The method name and all six class names are compared without regard to case.
            if ("loadAd".equalsIgnoreCase(element.getMethodName()) && (AdSizeConfig.loaderClass1.equalsIgnoreCase(className) || AdSizeConfig.loaderClass2.equalsIgnoreCase(className) || AdSizeConfig.loaderClass3.equalsIgnoreCase(className) || AdSizeConfig.loaderClass4.equalsIgnoreCase(className) || AdSizeConfig.loaderClass5.equalsIgnoreCase(className) || AdSizeConfig.loaderClass6.equalsIgnoreCase(className))) {
               // Index 0 is the innermost frame, so index + 1 is the frame that called loadAd.
               requestPackage = stackTrace[index + 1].getClassName();
               break;
            }

            ++index;
         }

         if (packageName != null) {
            // Keep at most the first three parts of the package name.
            StringTokenizer tokenizer = new StringTokenizer(packageName, ".");
            StringBuilder prefix = new StringBuilder();
            if (tokenizer.hasMoreElements()) {
               prefix.append(tokenizer.nextToken());

               // remaining starts at 2, so the prefix keeps at most three tokens: a.b.c.d becomes
               // a.b.c, and a.b stays a.b.
               for(int remaining = 2; remaining > 0 && tokenizer.hasMoreElements(); --remaining) {
                  prefix.append(".");
                  prefix.append(tokenizer.nextToken());
               }

               packageName = prefix.toString();
            }

            // The check uses contains, not startsWith. With prefix a.b.c, a caller a.b.c.ui.Main
            // is dropped, and so is x.a.b.c.Y.
            if (requestPackage != null && requestPackage.contains(packageName)) {
               requestPackage = null;
            }
         } else {
            // Without a package name there is nothing to compare against, so the caller is not
            // reported.
            requestPackage = null;
         }
      } else {
         requestPackage = null;
      }

      boolean explicitFlag = builder.explicitFlag;
      AdConfig currentConfig = AdSettingsHolder.getInstance().config;
      int maxAds = builder.maxAds;
      // This call only throws NullPointerException when the config is null.
      currentConfig.getClass();
      // Values below -1 are raised to -1, so -5 becomes -1; -1 and above pass through unchanged.
      maxAds = Math.max(maxAds, -1);
      // Picks whichever of the two candidates sits later in AdConfig.sortOrder. A candidate
      // missing from that list counts as index -1.
      String highestOrdered = Collections.max(Arrays.asList(new String[]{null, ""}), StringOrderComparator.instance);
      ArrayList keywords = new ArrayList(builder.keywords);
      List neighboringContentUrls = Collections.unmodifiableList(new ArrayList(builder.neighboringContentUrls));
      return new AdRequestParcel(8, -1L, adMobExtras, -1, keywordList, isTestDevice, maxAds, false, contentUrl, null, null, requestId, builder.extras, builder.adFlags, neighboringContentUrls, builder.category, requestPackage, explicitFlag, null, -1, highestOrdered, keywords, builder.mediationExtras, null, IntCodes.of(1), builder.requestTimeMillis, 0L);
   }
}
