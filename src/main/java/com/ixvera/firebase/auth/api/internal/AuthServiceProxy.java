/*
 * Sends auth requests across a binder with no return values. Each execute overload takes a new
 * Parcel from zza(), writes its arguments in parameter order with the callbacks written last, then
 * passes the Parcel to zza(int, Parcel) with a number fixed for that overload. Parcel values are
 * read back in the order they were written, so changing a method's write order or its number
 * changes what is received.
 */
package com.ixvera.firebase.auth.api.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.ixvera.android.gms.internal.firebase_auth.zza;
import com.ixvera.android.gms.internal.firebase_auth.zzau;
import com.ixvera.android.gms.internal.firebase_auth.zzay;
import com.ixvera.android.gms.internal.firebase_auth.zzba;
import com.ixvera.android.gms.internal.firebase_auth.zzbc;
import com.ixvera.android.gms.internal.firebase_auth.zzbq;
import com.ixvera.android.gms.internal.firebase_auth.zzbu;
import com.ixvera.android.gms.internal.firebase_auth.zzbw;
import com.ixvera.android.gms.internal.firebase_auth.zzby;
import com.ixvera.android.gms.internal.firebase_auth.zzdr;
import com.ixvera.firebase.auth.EmailAuthCredential;
import com.ixvera.firebase.auth.PhoneAuthCredential;

public final class AuthServiceProxy extends zza implements AuthService {
	/**
	 * Package-private, so only this package can wrap an IBinder in this proxy.
	 */
	AuthServiceProxy(IBinder iBinder) {
		super(iBinder, "com.ixvera.firebase.auth.api.internal.IFirebaseAuthService");
	}

	/**
	 * Overloads are chosen at compile time, so a bare null first argument is ambiguous between
	 * this String overload and the request overloads and needs a cast.
	 */
	@Override
	public final void execute(String value, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		parcel.writeString(value);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(1, parcel);
	}

	@Override
	public final void execute(zzdr request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(3, parcel);
	}

	@Override
	public final void execute(String first, String second, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		parcel.writeString(first);
		parcel.writeString(second);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(8, parcel);
	}

	/**
	 * The three strings are written strictly as first, second, third; the compiler cannot catch
	 * arguments swapped at a call site.
	 */
	@Override
	public final void execute(String first, String second, String third, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		parcel.writeString(first);
		parcel.writeString(second);
		parcel.writeString(third);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(11, parcel);
	}

	/**
	 * The string goes in ahead of the request, matching parameter order.
	 */
	@Override
	public final void execute(String value, zzdr request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		parcel.writeString(value);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(12, parcel);
	}

	@Override
	public final void execute(PhoneAuthCredential phoneCredential, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, phoneCredential);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(23, parcel);
	}

	/**
	 * Same layout as the zzdr variant above, but with a phone credential after the string.
	 */
	@Override
	public final void execute(String value, PhoneAuthCredential authCredential, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		parcel.writeString(value);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, authCredential);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(24, parcel);
	}

	@Override
	public final void execute(EmailAuthCredential emailCredential, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, emailCredential);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(29, parcel);
	}

	/**
	 * From here on each overload writes the request, then the callbacks, and differs only in
	 * parameter type and number; the numbers in this class are all distinct.
	 */
	@Override
	public final void execute(zzau request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(101, parcel);
	}

	@Override
	public final void execute(zzbq request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(103, parcel);
	}

	@Override
	public final void execute(zzbu request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(108, parcel);
	}

	@Override
	public final void execute(zzay request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(111, parcel);
	}

	@Override
	public final void execute(zzba request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(112, parcel);
	}

	@Override
	public final void execute(zzby request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(123, parcel);
	}

	@Override
	public final void execute(zzbc request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(124, parcel);
	}

	@Override
	public final void execute(zzbw request, AuthCallbacks callbacks) {
		Parcel parcel = zza();
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, request);
		com.ixvera.android.gms.internal.firebase_auth.zzc.zza(parcel, callbacks);
		zza(129, parcel);
	}
}
