/*
 * Calls the zone, driver and commission endpoints directly through ApiCalls and checks the decoded
 * bodies, including the failure reply for a zone without drivers. `body` runs each Retrofit call
 * synchronously off the main thread and returns only the parsed body.
 */
package com.ixlevex.agent;

import static com.ixlevex.agent.ChangePasswordTest.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.Api.ApiCalls;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.AllGeoZoneResponse.AllGeoZonesResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.AllGeoZoneResponse.Zone;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.GetDriversResponseModels.Driver;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.GetDriversResponseModels.DriversResponseModel;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.PercentageResponseModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RemainingApiTest extends AppTest {

    private static <T> T body(Call<T> call) throws Exception {
        // execute() blocks, hence offMain; for a non-2xx reply Retrofit's body() is null.
        return offMain(() -> call.execute().body());
    }

    @Test
    public void zonesTheirDriversAndTheCommission() throws Exception {
        ApiCalls api = APIClient.getAPIClient();
        AllGeoZonesResponse zones = body(api.getAllGeoZones());
        assertEquals(1, zones.success);
        List<String> cities = new ArrayList<>();
        for (Zone z : zones.geozone) cities.add(z.id + " " + z.city_name);
        assertEquals("[1 Sana'a, 2 Aden, 3 Taiz]", cities.toString());

        // Index 1 of the zone list is the second zone, id 2, whose two drivers are listed in order
        // with their ratings.
        DriversResponseModel aden = body(api.getDriversOfZone(String.valueOf(zones.geozone.get(1).id)));
        List<String> drivers = new ArrayList<>();
        for (Driver d : aden.data) drivers.add(d.name + " " + d.mobile_number + " " + d.rating);
        assertEquals("[Saleh Mohsen +967772000003 4.90, Nasser Al-Yafei +967772000004 4.60]", drivers.toString());

        PercentageResponseModel percent = body(api.getPercentage());
        // The two commission percentages, joined with a space, read 10 then 5.
        assertEquals("10 5", percent.data.takeme_commission_percentage + " " + percent.data.agent_commission_percentage);
    }

    @Test
    public void aZoneWithoutDriversSaysSo() throws Exception {
        DriversResponseModel taiz = body(APIClient.getAPIClient().getDriversOfZone("3"));
        // A zone without drivers still decodes: status "failed", code 304 and the message carry
        // the failure, and data is null.
        assertEquals("failed 304 No provider found in this zone.", taiz.status + " " + taiz.code + " " + taiz.message);
        assertNull(taiz.data);
    }
}
