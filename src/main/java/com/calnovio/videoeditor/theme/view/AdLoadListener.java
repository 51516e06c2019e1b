/*
 * Receives callbacks from a native ad load on behalf of a ThemeAdapter. It keeps no state of its
 * own and reads the adapter's nativeAd and logTag fields directly. When an ad finishes loading, it
 * acts only if that ad is the one the adapter currently holds, and then detaches the ad from any
 * view it was registered with. Errors and impression events are written to the Android log under
 * the adapter's tag, and clicks are ignored.
 */
package com.calnovio.videoeditor.theme.view;

import android.util.Log;

import com.bookface.ads.Ad;
import com.bookface.ads.AdError;
import com.bookface.ads.AdListener;

class AdLoadListener implements AdListener{
                                                   /**
                                                    * Adapter whose package-private fields this listener
                                                    * reads; it is set once in the constructor.
                                                    */
                                                   final ThemeAdapter themeAdapter;

                                                   AdLoadListener(ThemeAdapter themeAdapter) {

            this.themeAdapter = themeAdapter;
                                                   }

                                                   @Override
                                                   public void onAdLoaded(Ad ad) {
                                                       try {
                                                           // A callback for an ad other than the one the
                                                           // adapter holds now, or one arriving after nativeAd
                                                           // was cleared, is dropped so it cannot touch the
                                                           // current ad.
                                                           if (themeAdapter.nativeAd == null || themeAdapter.nativeAd != ad) {
                                                            return;
                                                        }
                                                        themeAdapter.nativeAd.unregisterView();
                                                       }catch (Exception e){
                                                        e.printStackTrace();
                                                       }catch (Throwable e)
                                                       {
                                                           e.printStackTrace();
                                                       }

                                                   }

                                                   @Override
                                                   public void onError(Ad ad, AdError adError) {
            // Only the error's message is logged; the Ad argument is not used.
            Log.i(themeAdapter.logTag, adError.getErrorMessage());
                                                   }

                                                   @Override
                                                   public void onAdClicked(Ad ad) {

                                                   }

                                                   @Override
                                                   public void onLoggingImpression(Ad ad) {
            Log.i(themeAdapter.logTag, "onLoggingImpression");
                                                   }
                                               }
