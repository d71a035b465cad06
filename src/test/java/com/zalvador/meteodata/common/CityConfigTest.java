/*
 * Checks CityConfig's static lookups under Robolectric, with a bare Application in place of the
 * app's own. One test maps province codes to drawables. The other covers the default city, the
 * lookup of a station id, and the list-membership and emptiness helpers.
 */
package com.zalvador.meteodata.common;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The province and hot-city mappings that the city screens and the home page show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityConfigTest {

    /**
     * Builds a CityInfo that carries only a station id and a province code, since those are the
     * two fields the lookups below read; every other field keeps its default.
     */
    private static CityInfo city(String id, String provinceId) {
        CityInfo info = new CityInfo();
        info.setId(id);
        info.setProvinceId(provinceId);
        return info;
    }

    @Test
    public void provinceCodesMapToTheirImagesAndUnknownOnesToNone() {
        // The image is chosen by province code: 330 gives the Zhejiang drawable. An unknown code
        // such as 999 gives -1, and so does a null city, so -1 is the "no image" answer in both
        // cases.
        assertEquals(R.drawable.city_zhejiang, CityConfig.getCityImageId(city("58457", "330")));
        assertEquals(-1, CityConfig.getCityImageId(city("1", "999")));
        assertEquals(-1, CityConfig.getCityImageId(null));
    }

    @Test
    public void hotStationsAndTheDefaultCityComeFromTheStationTable() {
        // The default city is station 54511, and getProvinceInfo returns a record for that id with
        // the same name. An id that is not in the table, such as 00000, gives null.
        CityInfo beijing = CityConfig.getDefaultCity();
        assertEquals("54511", beijing.getId());
        assertEquals(beijing.getName(), CityConfig.getProvinceInfo("54511").getName());
        assertNull(CityConfig.getProvinceInfo("00000"));

        // isContains matches by id and takes either a CityInfo or a bare id. A null list gives
        // false instead of throwing. A city whose id is empty counts as empty even when its
        // province is set.
        assertTrue(CityConfig.isContains(Arrays.asList(city("54511", "110")), beijing));
        assertFalse(CityConfig.isContains(null, "54511"));
        assertTrue(CityConfig.isCityEmpty(city("", "110")));
    }
}
