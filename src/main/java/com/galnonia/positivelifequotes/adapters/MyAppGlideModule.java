package com.galnonia.positivelifequotes.adapters;

import H2.a_2;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.h;
import com.google.firebase.storage.g_2;

import java.io.InputStream;

import loaders.ImageLoaderFactory;

/**
 * Gives the registry an ImageLoaderFactory for g_2 models read as InputStream. Nothing else is
 * configured.
 */
public class MyAppGlideModule extends a_2 {
    @Override
    public final void C(Context context, b_2 glide, h registry) {
        registry.a( g_2.class, InputStream.class, new ImageLoaderFactory(8) );
    }
}
