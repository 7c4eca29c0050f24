package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.pelralix.activities.ui.SeasonDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SeasonsTest extends DetailsHost {

    @Test
    public void explore() {
        signedIn();
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: signedIn();");
        SeasonDetails screen = open(SeasonDetails.class, seasonTile("g-2001"));
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: SeasonDetails screen = open(SeasonDetails.class, s");
        waitFor("rent", () -> screen.findViewById(R.id.rent_asset).getVisibility() == View.VISIBLE);
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: waitFor('rent', () -> screen.findViewById(R.id.ren");
        screen.findViewById(R.id.rent_asset).performClick();
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: screen.findViewById(R.id.rent_asset).performClick(");
        Dialog age = ShadowDialog.getLatestDialog();
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: Dialog age = ShadowDialog.getLatestDialog();");
        ((PinEntryEditText) age.findViewById(R.id.pin_entry_box)).setText("1990");
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: ((PinEntryEditText) age.findViewById(R.id.pin_entr");
        waitFor("plans", () -> ShadowDialog.getLatestDialog() != age);
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: waitFor('plans', () -> ShadowDialog.getLatestDialo");
        Dialog plans = ShadowDialog.getLatestDialog();
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: Dialog plans = ShadowDialog.getLatestDialog();");
        RecyclerView list = plans.findViewById(R.id.plans_recycler);
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: RecyclerView list = plans.findViewById(R.id.plans_");
        waitFor("rows", () -> list.getChildCount() > 0);
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: waitFor('rows', () -> list.getChildCount() > 0);");
        System.out.println("PLANS " + texts(plans.getWindow().getDecorView()));
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: System.out.println('PLANS ' + texts(plans.getWindo");
        list.getChildAt(0).findViewById(R.id.rent_asset).performClick();
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: list.getChildAt(0).findViewById(R.id.rent_asset).p");
        waitFor("checkout", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: waitFor('checkout', () -> shadowOf(screen).peekNex");
        ShadowActivityResult(screen);
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: ShadowActivityResult(screen);");
    }

    static void ShadowActivityResult(SeasonDetails screen) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(screen).getNextStartedActivityForResult();
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: org.robolectric.shadows.ShadowActivity.IntentForRe");
        System.out.println("STARTED " + (r == null ? null : r.intent + " code " + r.requestCode + " extras " + r.intent.getExtras()));
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: System.out.println('STARTED ' + (r == null ? null ");
        shadowOf(screen).receiveResult(r.intent, 0, null);
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: shadowOf(screen).receiveResult(r.intent, 0, null);");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: shadowOf(android.os.Looper.getMainLooper()).idle()");
        System.out.println("FINISHING " + screen.isFinishing());
        System.out.println("T " + System.currentTimeMillis() % 100000 + " after: System.out.println('FINISHING ' + screen.isFinishi");
    }
}
