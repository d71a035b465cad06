/** The app's screens run with Robolectric's native graphics, as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.zalvador.meteodata.activity;

import org.robolectric.annotation.GraphicsMode;
