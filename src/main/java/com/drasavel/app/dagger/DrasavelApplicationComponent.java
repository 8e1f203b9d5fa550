package com.drasavel.app.dagger;

import com.drasavel.app.util.ApplicationUtil;

import dagger.android.b_2;

@ApplicationScope
public interface DrasavelApplicationComponent extends b_2<ApplicationUtil> {

    abstract class Builder extends b_2.a_2<ApplicationUtil> {
    }
}
