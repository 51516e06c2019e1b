package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.internal.firebase_auth.zzhc;

/**
 * proto 消息包装类的标记接口.
 *
 * @param <WrapperT> 实现此接口的类的类型
 * @param <ProtoT> proto 消息类型
 */
public interface ProtoWrapper<
    WrapperT extends ProtoWrapper<?, ?>, ProtoT extends zzhc> {}
