/*
 * Server-side base for the ad manager binder interface. Incoming transactions are decoded by code
 * number and passed to the abstract IPublisherAdView methods that a subclass implements, and any
 * result is written back. asAdManager turns a binder into an IPublisherAdView, using the local
 * object when there is one and an AdManagerProxy otherwise. Each handled case writes the
 * no-exception header before any return value, so that header is the first thing the client reads.
 * Codes 16, 17, 27 and 28, and any other code with no case, return false.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class AdManagerStub extends RemoteStub implements IPublisherAdView {
   public AdManagerStub() {
      super("com.ixvera.android.gms.ads.internal.client.IAdManager");
   }

   /**
    * A null binder gives null. queryLocalInterface finds an object only when the binder was
    * created in this process under the same descriptor, so a caller in another process gets a new
    * AdManagerProxy.
    */
   public static IPublisherAdView asAdManager(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.ixvera.android.gms.ads.internal.client.IAdManager");
         return localInterface instanceof IPublisherAdView?(IPublisherAdView)localInterface:new AdManagerProxy(binder);
      }
   }

   /**
    * Arguments are read from data in the same order the client wrote them. Returning true marks
    * the code as handled by this switch, and returning false reports it as not handled.
    */
   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      case 1:
         // The getter's interface is written after the no-exception header, which is the order a
         // reader of the reply expects.
         IInterface adFrame = this.getAdFrame();
         reply.writeNoException();
         ParcelUtil.writeStrongInterface(reply, adFrame);
         break;
      case 2:
         this.destroy();
         reply.writeNoException();
         break;
      case 3:
         boolean ready = this.isReady();
         reply.writeNoException();
         ParcelUtil.writeBoolean(reply, ready);
         break;
      case 4:
         // The request is decoded with AdRequestParcel.CREATOR before loadAd runs, and the boolean
         // result follows the header.
         boolean loaded = this.loadAd(ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR));
         reply.writeNoException();
         ParcelUtil.writeBoolean(reply, loaded);
         break;
      case 5:
         this.pause();
         reply.writeNoException();
         break;
      case 6:
         this.resume();
         reply.writeNoException();
         break;
      case 7:
         IBinder adListenerBinder = data.readStrongBinder();
         AdListener adListener;
         // A null binder passes null to setAdListener. A binder from this process is cast and used
         // directly, and any other binder is wrapped in AdListenerProxy. This repeats inline the
         // resolution that the asX helpers perform.
         if(adListenerBinder == null) {
            adListener = null;
         } else {
            IInterface adListenerInterface = adListenerBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.client.IAdListener");
            if(adListenerInterface instanceof AdListener) {
               adListener = (AdListener)adListenerInterface;
            } else {
               adListener = new AdListenerProxy(adListenerBinder);
            }
         }

         this.setAdListener(adListener);
         reply.writeNoException();
         break;
      case 8:
         IBinder appEventBinder = data.readStrongBinder();
         AppEventListener appEventListener;
         // This resolves the binder the same way as case 7: null stays null, a local object is
         // cast, and any other binder becomes an AppEventListenerProxy.
         if(appEventBinder == null) {
            appEventListener = null;
         } else {
            IInterface appEventInterface = appEventBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.client.IAppEventListener");
            if(appEventInterface instanceof AppEventListener) {
               appEventListener = (AppEventListener)appEventInterface;
            } else {
               appEventListener = new AppEventListenerProxy(appEventBinder);
            }
         }

         this.setAppEventListener(appEventListener);
         reply.writeNoException();
         break;
      case 9:
         this.showInterstitial();
         reply.writeNoException();
         break;
      case 10:
         this.stopLoading();
         reply.writeNoException();
         break;
      case 11:
         this.recordManualImpression();
         reply.writeNoException();
         break;
      case 12:
         Parcelable adSize = this.getAdSize();
         reply.writeNoException();
         // The ad size result goes through writeReturnParcelable, but only after the no-exception
         // header has been written.
         ParcelUtil.writeReturnParcelable(reply, adSize);
         break;
      case 13:
         this.setAdSize(ParcelUtil.readParcelable(data, AdSizeParcel.CREATOR));
         reply.writeNoException();
         break;
      case 14:
         // Unlike cases 7 and 8, this case resolves the listener through the stub's helper, which
         // also returns null for a null binder.
         this.setInAppPurchaseListener(InAppPurchaseListenerStub.asInAppPurchaseListener(data.readStrongBinder()));
         reply.writeNoException();
         break;
      case 15:
         // Java evaluates arguments left to right, so the listener binder is read before the
         // string, the same order in which they sit in the parcel.
         this.setPlayStorePurchaseParams(PlayStorePurchaseListenerStub.asPlayStorePurchaseListener(data.readStrongBinder()), data.readString());
         reply.writeNoException();
         break;
      case 18:
         String mediationAdapterClassName = this.getMediationAdapterClassName();
         reply.writeNoException();
         reply.writeString(mediationAdapterClassName);
         break;
      case 19:
         this.setCustomRenderedAdLoadedListener(CustomRenderedAdLoadedListenerStub.asCustomRenderedAdLoadedListener(data.readStrongBinder()));
         reply.writeNoException();
         break;
      case 20:
         IBinder adClickBinder = data.readStrongBinder();
         AdClickListener adClickListener;
         // The click listener binder is resolved as in case 7: null, the local object, or a new
         // AdClickListenerProxy.
         if(adClickBinder == null) {
            adClickListener = null;
         } else {
            IInterface adClickInterface = adClickBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.client.IAdClickListener");
            if(adClickInterface instanceof AdClickListener) {
               adClickListener = (AdClickListener)adClickInterface;
            } else {
               adClickListener = new AdClickListenerProxy(adClickBinder);
            }
         }

         this.setAdClickListener(adClickListener);
         reply.writeNoException();
         break;
      case 21:
         IBinder correlationBinder = data.readStrongBinder();
         CorrelationIdProvider correlationIdProvider;
         // The correlation id provider is resolved in the same three-way pattern, with
         // CorrelationIdProviderProxy for a binder from another process.
         if(correlationBinder == null) {
            correlationIdProvider = null;
         } else {
            IInterface correlationInterface = correlationBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.client.ICorrelationIdProvider");
            if(correlationInterface instanceof CorrelationIdProvider) {
               correlationIdProvider = (CorrelationIdProvider)correlationInterface;
            } else {
               correlationIdProvider = new CorrelationIdProviderProxy(correlationBinder);
            }
         }

         this.setCorrelationIdProvider(correlationIdProvider);
         reply.writeNoException();
         break;
      case 22:
         // The flag is decoded with ParcelUtil.readBoolean, the same helper used by case 34.
         this.setManualImpressionsEnabled(ParcelUtil.readBoolean(data));
         reply.writeNoException();
         break;
      case 23:
         boolean loading = this.isLoading();
         reply.writeNoException();
         ParcelUtil.writeBoolean(reply, loading);
         break;
      case 24:
         this.setRewardedVideoAdListener(RewardedVideoAdListenerStub.asRewardedVideoAdListener(data.readStrongBinder()));
         reply.writeNoException();
         break;
      case 25:
         this.setUserId(data.readString());
         reply.writeNoException();
         break;
      case 26:
         IInterface videoController = this.getVideoController();
         reply.writeNoException();
         ParcelUtil.writeStrongInterface(reply, videoController);
         break;
      // Codes 27 and 28 and every code with no case, such as 16 and 17, end here as unhandled.
      // Placing this group among the numbered cases has no effect on which case matches.
      case 27:
      case 28:
      default:
         return false;
      case 29:
         this.setVideoOptions(ParcelUtil.readParcelable(data, VideoOptionsParcel.CREATOR));
         reply.writeNoException();
         break;
      case 30:
         this.setAdManagerOptions(ParcelUtil.readParcelable(data, AdManagerOptionsParcel.CREATOR));
         reply.writeNoException();
         break;
      case 31:
         String adUnitId = this.getAdUnitId();
         reply.writeNoException();
         reply.writeString(adUnitId);
         break;
      case 32:
         IInterface currentAppEventListener = this.getAppEventListener();
         reply.writeNoException();
         ParcelUtil.writeStrongInterface(reply, currentAppEventListener);
         break;
      case 33:
         // Both listener getters, this one and case 32, return an interface that is sent back with
         // writeStrongInterface.
         IInterface currentAdListener = this.getAdListener();
         reply.writeNoException();
         ParcelUtil.writeStrongInterface(reply, currentAdListener);
         break;
      case 34:
         this.setImmersiveMode(ParcelUtil.readBoolean(data));
         reply.writeNoException();
         break;
      case 35:
         String loadedAdapterClassName = this.getLoadedAdapterClassName();
         reply.writeNoException();
         reply.writeString(loadedAdapterClassName);
         break;
      case 36:
         IBinder adMetadataBinder = data.readStrongBinder();
         AdMetadataListener adMetadataListener;
         // The metadata listener is resolved like the other inline cases, falling back to
         // AdMetadataListenerProxy.
         if(adMetadataBinder == null) {
            adMetadataListener = null;
         } else {
            IInterface adMetadataInterface = adMetadataBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.client.IAdMetadataListener");
            if(adMetadataInterface instanceof AdMetadataListener) {
               adMetadataListener = (AdMetadataListener)adMetadataInterface;
            } else {
               adMetadataListener = new AdMetadataListenerProxy(adMetadataBinder);
            }
         }

         this.setAdMetadataListener(adMetadataListener);
         reply.writeNoException();
         break;
      case 37:
         // This is the last case, so it leaves the switch without a break and reaches the shared
         // return true.
         Parcelable adMetadata = this.getAdMetadata();
         reply.writeNoException();
         ParcelUtil.writeReturnParcelable(reply, adMetadata);
      }

      // Every case that breaks out of the switch arrives here, and the transaction counts as
      // handled.
      return true;
   }
}
