/*
 * Serves the unified native ad interface: a subclass supplies the getters and actions, and
 * dispatchTransaction maps each incoming code from 2 to 22 to one of them. Each handled code
 * writes the no-exception marker before any result, so a reply reads as the marker followed by an
 * optional value. Getters return strings, a list, a double, a boolean, a Bundle or binder-backed
 * interfaces. Actions reply with the marker alone. Code 1 and codes outside 2 to 22 return false.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class UnifiedNativeAdStub extends RemoteStub implements IUnifiedNativeAd {
    public UnifiedNativeAdStub() {
        super("com.ixvera.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Each case calls the implementation first and writes to the reply only afterwards. An
        // exception from the implementation therefore leaves this method before anything is
        // written.
        switch (i) {
            case 2:
                String headline = getHeadline();
                parcel2.writeNoException();
                parcel2.writeString(headline);
                break;
            case 3:
                List images = getImages();
                parcel2.writeNoException();
                // writeList tags each element with its type, so every image in the list must be a
                // type that Parcel can write, or the write fails.
                parcel2.writeList(images);
                break;
            case 4:
                String body = getBody();
                parcel2.writeNoException();
                parcel2.writeString(body);
                break;
            case 5:
                // Codes 5, 11, 14, 18 and 19 return interfaces and send them through
                // ParcelUtil.writeInterface, placed after the marker.
                IInterface iconWrapper = getIconWrapper();
                parcel2.writeNoException();
                ParcelUtil.writeInterface(parcel2, iconWrapper);
                break;
            case 6:
                String callToAction = getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                break;
            case 7:
                String advertiser = getAdvertiser();
                parcel2.writeNoException();
                parcel2.writeString(advertiser);
                break;
            case 8:
                double starRating = getStarRating();
                parcel2.writeNoException();
                // The rating goes out as a raw double, so the caller must read a double in the
                // same position.
                parcel2.writeDouble(starRating);
                break;
            case 9:
                String store = getStore();
                parcel2.writeNoException();
                parcel2.writeString(store);
                break;
            case 10:
                String price = getPrice();
                parcel2.writeNoException();
                parcel2.writeString(price);
                break;
            case 11:
                IInterface videoController = getVideoController();
                parcel2.writeNoException();
                ParcelUtil.writeInterface(parcel2, videoController);
                break;
            case 12:
                String mediationAdapterClassName = getMediationAdapterClassName();
                parcel2.writeNoException();
                parcel2.writeString(mediationAdapterClassName);
                break;
            case 13:
                // Codes 13, 15, 17 and 22 return nothing, so their replies hold only the marker.
                destroy();
                parcel2.writeNoException();
                break;
            case 14:
                IInterface mediaContentWrapper = getMediaContentWrapper();
                parcel2.writeNoException();
                ParcelUtil.writeInterface(parcel2, mediaContentWrapper);
                break;
            case 15:
                // Codes 15, 16 and 17 each take one Bundle argument, read through
                // ParcelUtil.readParcelable with Bundle.CREATOR.
                performClick(ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                break;
            case 16:
                boolean recordImpression = recordImpression(ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                // Code 16 is the only code that returns a boolean, written after the marker with
                // ParcelUtil.writeBoolean.
                ParcelUtil.writeBoolean(parcel2, recordImpression);
                break;
            case 17:
                reportTouchEvent(ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                break;
            case 18:
                IInterface mediaViewWrapper = getMediaViewWrapper();
                parcel2.writeNoException();
                ParcelUtil.writeInterface(parcel2, mediaViewWrapper);
                break;
            case 19:
                IInterface adChoicesWrapper = getAdChoicesWrapper();
                parcel2.writeNoException();
                ParcelUtil.writeInterface(parcel2, adChoicesWrapper);
                break;
            case 20:
                Bundle extras = getExtras();
                parcel2.writeNoException();
                // The extras Bundle goes out through ParcelUtil.writeParcelable, the counterpart
                // of the readParcelable used for incoming Bundles.
                ParcelUtil.writeParcelable(parcel2, extras);
                break;
            case 21:
                IBinder iBinder = parcel.readStrongBinder();
                UnconfirmedClickListener unconfirmedClickListener;
                // A null binder passes a null listener on. Otherwise the in-process
                // UnconfirmedClickListener is used if the binder resolves to one, or an
                // UnconfirmedClickListenerProxy wraps the binder so later callbacks become
                // transactions.
                if (iBinder == null) {
                    unconfirmedClickListener = null;
                } else {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
                    unconfirmedClickListener = queryLocalInterface instanceof UnconfirmedClickListener ? (UnconfirmedClickListener) queryLocalInterface : new UnconfirmedClickListenerProxy(iBinder);
                }
                setUnconfirmedClickListener(unconfirmedClickListener);
                parcel2.writeNoException();
                break;
            case 22:
                cancelUnconfirmedClick();
                parcel2.writeNoException();
                break;
            // Codes not listed, including 1, are reported as unhandled by returning false, with
            // nothing read or written.
            default:
                return false;
        }
        return true;
    }
}
