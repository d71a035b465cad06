/*
 * Loads HEDB's province and station tables with a small known set and checks the queries behind
 * the city search. Both tables are cleared before rows are added, so only the rows added here
 * count. The test then checks the name search with its province join, the lookup by province, the
 * plain station search, and the flag update.
 */
package com.zalvador.meteodata.sqlite;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.ProvinceInfo;
import com.zalvador.meteodata.bean.StationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The city search of CityListAct: stations kept in SQLite, found by name with their province. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HEDBTest {

    /**
     * A province row needs only its code and short name here; the short name is what the search
     * returns as the province name.
     */
    private static ProvinceInfo province(String code, String name) {
        ProvinceInfo info = new ProvinceInfo();
        info.setPROVINCECODE(code);
        info.setSHORTNAME(name);
        return info;
    }

    /**
     * Every station starts with flag 0, so the updateFlag check below begins from a known value.
     */
    private static StationInfo station(String id, String name, String province) {
        StationInfo info = new StationInfo();
        info.setV01301(id);
        info.setCNAME(name);
        info.setPROVINCECODE(province);
        info.setFlag("0");
        return info;
    }

    @Test
    public void citySearchJoinsTheProvinceAndStationsKeepTheirFlag() {
        // Deleting first gives every run the same four stations and two provinces, whatever the
        // database held before.
        HEDB db = HEDB.create(RuntimeEnvironment.getApplication());
        db.deleteStation();
        db.deleteProvince();
        db.addProvinces(Arrays.asList(province("110", "北京"), province("340", "安徽")));
        db.addStations(Arrays.asList(station("54511", "北京", "110"), station("58321", "合肥", "340"),
                station("58221", "蚌埠", "340"), station("99999", "北海", "450")));

        // Both 北京 and 北海 contain 北. The one result carries its province name, 北京, taken from
        // province row 110.
        List<CityInfo> found = db.searchCitys("北");
        assertEquals(1, found.size()); // 北海's province 450 has no row, so the join leaves it out
        assertEquals("54511", found.get(0).getId());
        assertEquals("北京", found.get(0).getProvinceName());

        // getStations filters by province code, and 340 holds 合肥 and 蚌埠. searchStations, unlike
        // searchCitys, finds both stations containing 北, so it needs no province row.
        assertEquals(2, db.getStations("340").size());
        assertEquals(2, db.searchStations("北").size());

        // updateFlag with true stores "1" on that station. An unknown id gives null from
        // getStationById.
        db.updateFlag("58321", true);
        assertEquals("1", db.getStationById("58321").getFlag());
        assertEquals(null, db.getStationById("00000"));
    }
}
