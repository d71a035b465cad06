package com.zalvador.meteodata.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.SQLException;

import com.zalvador.meteodata.bean.ProvinceInfo;
import com.zalvador.meteodata.bean.StationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The city list's SQLite store (HEDB), as CityListAct fills it from the station download in one transaction: a new
 * download replaces the old one, and a download that fails to store leaves the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCityStoreTest {

    private HEDB db;

    @Before
    public void openAsANewProcessDoes() throws Exception {
        Field single = HEDB.class.getDeclaredField("hedb");
        single.setAccessible(true);
        single.set(null, null);
        db = HEDB.create(RuntimeEnvironment.getApplication());
    }

    private static ProvinceInfo province(String code, String name) {
        ProvinceInfo p = new ProvinceInfo();
        p.setPROVINCECODE(code);
        p.setSHORTNAME(name);
        p.setFlag("0");
        return p;
    }

    private static StationInfo station(String id, String name, String province) {
        StationInfo s = new StationInfo();
        s.setV01301(id);
        s.setCNAME(name);
        s.setPROVINCECODE(province);
        s.setFlag("0");
        return s;
    }

    /** What CityListAct does with a download: one transaction that replaces both tables. */
    private void store(List<ProvinceInfo> provinces, List<StationInfo> stations) {
        db.beginTransaction();
        try {
            db.deleteStation();
            db.deleteProvince();
            db.addProvinces(provinces);
            db.addStations(stations);
            db.commit();
        } finally {
            db.endTransaction();
        }
    }

    private static List<String> names(List<StationInfo> stations) {
        List<String> names = new ArrayList<>();
        for (StationInfo s : stations) {
            names.add(s.getCNAME());
        }
        return names;
    }

    @Test
    public void aNewDownloadReplacesTheOldAndAFailedOneKeepsIt() {
        store(Arrays.asList(province("210", "辽宁")), Arrays.asList(station("54342", "沈阳", "210")));
        store(Arrays.asList(province("210", "辽宁")), Arrays.asList(station("54342", "沈阳", "210"), station("54662", "大连", "210")));
        assertEquals(Arrays.asList("沈阳", "大连"), names(db.getStations("210")));

        // a list with one station twice can't be stored: the stored list stays as it was
        try {
            store(Arrays.asList(province("210", "辽宁")), Arrays.asList(station("54497", "丹东", "210"), station("54497", "丹东", "210")));
            fail("a station stored twice");
        } catch (SQLException expected) {
            // CityListAct catches it and fetches again next time
        }
        assertEquals(Arrays.asList("沈阳", "大连"), names(db.getStations("210")));
        assertNull(db.getStationById("54497"));
    }
}
