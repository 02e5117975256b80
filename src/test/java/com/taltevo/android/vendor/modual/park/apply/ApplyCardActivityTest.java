/*
 * Tests of the month-card application, from the parking screen through the form, the brand and
 * series picker, and the two licence-picture steps to the success screen. The first test checks
 * the case the stub stores field by field, and that its progress can be opened. The second checks
 * the order of the form's required-field toasts, and the third that going back a step and on again
 * sends each picture once. The helpers fake the album pick: they take the picker's intent off the
 * queue, write a small JPEG where it asks, and return a result to the screen.
 */
package com.taltevo.android.vendor.modual.park.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.vendor.modual.park.LoggedOn;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(AppTestRunner.class)
public class ApplyCardActivityTest {

    @Test
    public void anApplicationFromTheLotIsKeptAsACaseWhoseProgressIsShown() throws Exception {
        LoggedOn app = LoggedOn.start();
        ParkActivity park = app.open("parking/query", ParkActivity.class);
        app.shows("申请月卡");
        // The lot's card configuration has to be requested, and then answered with one more
        // settle, before the form opens.
        app.until(() -> app.stub.calls().contains("/parking/getParkingRequestCardConfig"), "the lot's card types asked for");
        app.screens.settle(1);
        ((EditText) park.findViewById(R.id.et_car_no)).setText("67890");
        app.tap("申请月卡");
        ApplyCardActivity apply = app.front(ApplyCardActivity.class);
        app.shows("数谜园地下停车场");
        // The form takes the plate from the parking screen with the province prefix added.
        assertEquals("京A67890", ((EditText) apply.findViewById(R.id.et_car_no)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_car_owner_name)).setText("张三丰");
        ((EditText) apply.findViewById(R.id.et_identity_card)).setText("110101199001011234");
        ((EditText) apply.findViewById(R.id.et_car_color)).setText("白色");

        apply.findViewById(R.id.tv_car_brand).performClick();
        BrandCategoryActivity brands = app.front(BrandCategoryActivity.class);
        app.shows("丰田");
        // The first list shows brands only; a series name must not appear yet.
        assertFalse("brands only", app.screens.texts().contains("帕萨特"));
        ListView list = (ListView) brands.findViewById(R.id.list_categories);
        // Position 0 is the brand whose series are then shown.
        list.performItemClick(null, 0, 0);
        app.shows("高尔夫");
        assertFalse("the brand's series only", app.screens.texts().contains("凯美瑞"));
        ListView series = (ListView) brands.findViewById(R.id.list_sub_categories);
        // Picks the second series, passing its row view and position 1.
        series.performItemClick(series.getChildAt(1), 1, 1);
        app.front(ApplyCardActivity.class);
        // The form shows brand and series joined by a space.
        app.shows("大众 高尔夫");

        apply.findViewById(R.id.btn_next_step).performClick();
        UploadVehicleLicenseActivity vehicle = app.front(UploadVehicleLicenseActivity.class);
        // Storage permission is granted on the shadow application before the first pick and stays
        // for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSION_STORAGE);
        pick(app, vehicle, R.id.front_container);
        pick(app, vehicle, R.id.back_container);
        vehicle.findViewById(R.id.btn_next_step).performClick();
        UploadDriverLicenseActivity driver = app.front(UploadDriverLicenseActivity.class);
        pick(app, driver, R.id.front_container);
        pick(app, driver, R.id.back_container);
        driver.findViewById(R.id.btn_next_step).performClick();

        app.front(UploadSuccessActivity.class);
        app.shows("京A67890");
        // Reaching the success screen finishes the form and both upload steps.
        assertTrue("the earlier steps are closed", apply.isFinishing() && vehicle.isFinishing() && driver.isFinishing());
        // The newest flowCases record is the application, checked against the form, the chosen
        // series and the default card type.
        JsonArray cases = app.stub.records("flowCases");
        JsonObject application = cases.get(cases.size() - 1).getAsJsonObject();
        assertEquals(40800, application.get("moduleId").getAsInt());
        assertEquals(1, application.get("userId").getAsInt());
        assertEquals(1, application.get("parkingLotId").getAsInt());
        assertEquals("京A67890", application.get("plateNumber").getAsString());
        assertEquals("张三丰", application.get("plateOwnerName").getAsString());
        assertEquals("110101199001011234", application.get("identityCard").getAsString());
        assertEquals("大众", application.get("carBrand").getAsString());
        assertEquals(12, application.get("carSeriesId").getAsInt());
        assertEquals("normal", application.get("cardTypeId").getAsString());
        JsonArray attachments = application.getAsJsonArray("attachments");
        // Two pictures per licence: vehicle licence first, so travel_license leads and
        // driving_license ends the list.
        assertEquals(4, attachments.size());
        assertEquals("travel_license", attachments.get(0).getAsJsonObject().get("informationType").getAsString());
        assertEquals("driving_license", attachments.get(3).getAsJsonObject().get("informationType").getAsString());
        assertTrue(attachments.get(3).getAsJsonObject().get("contentUri").getAsString().startsWith("cs://"));

        app.tap("查看进度");
        app.front(FlowCaseSimpleDetailActivity.class);
        app.shows("月卡申请 · 待审核");
    }

    @Test
    public void noApplicationGoesOnWithoutAPlateANameAndACar() throws Exception {
        LoggedOn app = LoggedOn.start();
        app.open("parking/query", ParkActivity.class);
        app.shows("申请月卡");
        app.tap("申请月卡");
        ApplyCardActivity apply = app.front(ApplyCardActivity.class);
        View next = apply.findViewById(R.id.btn_next_step);
        next.performClick();
        // With an empty form the plate is checked first.
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_car_no)).setText("京A67890");
        // Settling lets the screen take in the typed text before the next click.
        app.screens.settle(1);
        next.performClick();
        assertEquals("请输入车主姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_car_owner_name)).setText("张三丰");
        app.screens.settle(1);
        next.performClick();
        // Brand is checked after plate and owner name; identity card and colour are never asked
        // for.
        assertEquals("选择车辆品牌", ShadowToast.getTextOfLatestToast());
        app.screens.settle(1);
        // A failed check keeps the form open.
        assertEquals(ApplyCardActivity.class, app.screens.front().getClass());
    }

    @Test
    public void goingBackFromTheDriverStepAndOnAgainSendsEachPictureOnce() throws Exception {
        LoggedOn app = LoggedOn.start();
        UploadVehicleLicenseActivity vehicle = vehicleStep(app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSION_STORAGE);
        pick(app, vehicle, R.id.front_container);
        pick(app, vehicle, R.id.back_container);
        vehicle.findViewById(R.id.btn_next_step).performClick();
        // Back from the driver step returns to the vehicle step, which keeps its two pictures.
        app.front(UploadDriverLicenseActivity.class).onBackPressed();
        app.front(UploadVehicleLicenseActivity.class);
        app.screens.settle(1);
        vehicle.findViewById(R.id.btn_next_step).performClick();
        UploadDriverLicenseActivity driver = app.front(UploadDriverLicenseActivity.class);
        pick(app, driver, R.id.front_container);
        pick(app, driver, R.id.back_container);
        driver.findViewById(R.id.btn_next_step).performClick();

        app.front(UploadSuccessActivity.class);
        JsonArray cases = app.stub.records("flowCases");
        JsonArray attachments = cases.get(cases.size() - 1).getAsJsonObject().getAsJsonArray("attachments");
        // Four attachments in total, so the vehicle pictures were not sent a second time when the
        // step was passed again.
        assertEquals("two travel and two driving licence pictures", 4, attachments.size());
    }

    /** From the lot's page: a plate, a name and a car filled in, and on to the vehicle licence step. */
    private static UploadVehicleLicenseActivity vehicleStep(LoggedOn app) throws Exception {
        app.open("parking/query", ParkActivity.class);
        app.shows("申请月卡");
        app.tap("申请月卡");
        ApplyCardActivity apply = app.front(ApplyCardActivity.class);
        ((EditText) apply.findViewById(R.id.et_car_no)).setText("京A67890");
        ((EditText) apply.findViewById(R.id.et_car_owner_name)).setText("张三丰");
        apply.findViewById(R.id.tv_car_brand).performClick();
        BrandCategoryActivity brands = app.front(BrandCategoryActivity.class);
        app.shows("丰田");
        ((ListView) brands.findViewById(R.id.list_categories)).performItemClick(null, 0, 0);
        app.shows("高尔夫");
        ListView series = (ListView) brands.findViewById(R.id.list_sub_categories);
        series.performItemClick(series.getChildAt(1), 1, 1);
        app.front(ApplyCardActivity.class);
        apply.findViewById(R.id.btn_next_step).performClick();
        return app.front(UploadVehicleLicenseActivity.class);
    }

    /** Picks a picture for the side: from the album, which the picker writes where it is told. */
    private static void pick(LoggedOn app, Activity screen, int side) throws Exception {
        // Settling first lets the screen finish earlier work before the side is tapped.
        app.screens.settle(1);
        screen.findViewById(side).performClick();
        // Tapping a side shows a sheet dialog offering where to get the picture from.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The album row is found by the exact text of the picture_album string.
        row(sheet.getWindow().getDecorView(), screen.getString(R.string.picture_album)).performClick();
        // started takes the picker's intent off the queue, so the picker itself never runs.
        Intent picker = app.started(PicturePicker.class);
        // A 40×30 JPEG at quality 80 is written to the path the picker was told;
        // try-with-resources closes the file before the result is delivered.
        try (OutputStream out = new FileOutputStream(picker.getStringExtra("output_path"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // receiveResult matches the picker intent to the request the screen started, so the screen
        // gets RESULT_OK under its own request code.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent());
    }

    /**
     * Unlike find in LoggedOn, compares the text untrimmed and does not skip hidden views.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
