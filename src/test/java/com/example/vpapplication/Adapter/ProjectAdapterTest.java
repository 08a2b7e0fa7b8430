/*
 * Checks how the project adapter fills a row and its details dialog, under Robolectric. Most tests
 * bind a single row straight from a JSON array outside any RecyclerView. The test of the view
 * button runs the whole app against the stub project server instead. Completion is checked as a
 * sum of accepted reports across milestones, and its colour bands are checked at each boundary.
 * The tests also cover the dash shown for missing custodian, ministry or milestones, and the
 * default text of two view bindings.
 */
package com.example.vpapplication.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vpapplication.AppTest;
import com.example.vpapplication.R;
import com.example.vpapplication.databinding.DialogProjectDetailsBinding;
import com.example.vpapplication.databinding.FragmentProfileBinding;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.ProjectServer;

public class ProjectAdapterTest extends AppTest {

    /**
     * The theme is set before setup, so the activity and the dialogs it shows are created with the
     * app's theme.
     */
    private static FragmentActivity activity() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /** Binds one row for a project with these extra fields. */
    private static ProjectAdapter.ViewHolder bind(String fields) throws Exception {
        // Every bound project has name, description, start_date and target_doc; fields is spliced
        // in before the closing brace, so it must start with a comma or be empty.
        JSONArray projects = new JSONArray("[{\"name\":\"P\",\"description\":\"D\",\"start_date\":\"a\","
                + "\"target_doc\":\"b\"" + fields + "}]");
        FragmentActivity activity = activity();
        ProjectAdapter adapter = new ProjectAdapter(projects, activity);
        // A bare FrameLayout serves as parent: creating and binding a holder needs no
        // RecyclerView.
        ProjectAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        return holder;
    }

    private static String milestone(String progresses) {
        // Builds one milestone holding only its reports, the one key completion reads.
        return "{\"project_progresses\":[" + progresses + "]}";
    }

    @Test
    public void viewButtonShowsTheProjectDetails() throws Exception {
        useServer(ProjectServer.start());
        // Row 0 is the first project from the stub server's answer, once Home has filled its list.
        row(projects(start()), 0).findViewById(R.id.view_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View details = dialog.getWindow().getDecorView();
        assertEquals("Rural Water Supply", text(details, R.id.project_title));
        assertEquals("Boreholes for five villages", text(details, R.id.project_description));
        assertEquals("Duration: 2026-01-10 → 2026-12-20", text(details, R.id.project_duration));
        assertEquals("Budget: $250000", text(details, R.id.project_budget));
        assertEquals("Custodian: Jane Moyo", text(details, R.id.project_custodian));
        assertEquals("Ministry: Ministry of Water", text(details, R.id.project_ministry));
        // The milestones text puts a blank line between milestones, and only the first milestone
        // has a linked-indicator line.
        assertEquals("🏁 Survey\n   ➤ Site survey\n   ➤ Weight: 40%\n"
                + "   ➤ Linked Indicator: Wells (Contributes 4 of 10)\n\n"
                + "🏁 Drilling\n   ➤ Drill the boreholes\n   ➤ Weight: 60%", text(details, R.id.project_milestones));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the dismissal that the button posts take effect before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void completionSumsAcceptedReportsOfAllMilestones() throws Exception {
        // Trace: the first milestone adds 30 and 25 and skips the 10 marked "0", for 55; the
        // second adds 20 (numeric 1) and skips 5 (true) and 7 (no accepted key), for 75.
        ProjectAdapter.ViewHolder holder = bind(",\"mile_stones\":["
                + milestone("{\"progress\":30,\"accepted\":\"1\"},{\"progress\":25,\"accepted\":\"1\"},{\"progress\":10,\"accepted\":\"0\"}") + ","
                + milestone("{\"progress\":20,\"accepted\":1},{\"progress\":5,\"accepted\":true},{\"progress\":7}") + "]");
        assertEquals("75%", holder.completion.getText());
        assertEquals(75, holder.progress.getProgress());

        // A project with no mile_stones key binds as 0%.
        assertEquals("0%", bind("").completion.getText());
    }

    @Test
    public void completionBandsIncludeTheirUpperLimit() throws Exception {
        int orange = Color.parseColor("#de6c2a"), yellow = Color.parseColor("#c9de2a"), green = Color.parseColor("#0b8f21");
        // Each pair is a completion and its expected tint; 25, 50 and 75 each stay in the lower
        // band.
        int[][] cases = {{0, Color.RED}, {25, Color.RED}, {26, orange}, {50, orange}, {51, yellow}, {75, yellow}, {76, green}};
        for (int[] band : cases) {
            ProjectAdapter.ViewHolder holder = bind(",\"mile_stones\":["
                    + milestone("{\"progress\":" + band[0] + ",\"accepted\":\"1\"}") + "]");
            // The message names the completion under test, so a failure shows which band broke.
            assertEquals(band[0] + "%", band[1], holder.progress.getProgressTintList().getDefaultColor());
        }
    }

    @Test
    public void custodianFallsBackToDash() throws Exception {
        // The dash appears for no custodian, an empty custodian, or a projectowner without a name.
        assertEquals("Custodian: —", bind("").champion.getText());
        assertEquals("Custodian: —", bind(",\"custodian\":{}").champion.getText());
        assertEquals("Custodian: —", bind(",\"custodian\":{\"projectowner\":{}}").champion.getText());
    }

    @Test
    public void detailsShowDashForNoCustodianMinistryOrMilestones() throws Exception {
        // The click goes to the bound holder's button directly, without laying out a list.
        bind("").viewButton.performClick();
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Custodian: —", text(details, R.id.project_custodian));
        assertEquals("Ministry: —", text(details, R.id.project_ministry));
        assertEquals("—", text(details, R.id.project_milestones));

        // A named owner fills the custodian while the missing ministry still shows a dash.
        bind(",\"custodian\":{\"projectowner\":{\"name\":\"N\"}}").viewButton.performClick();
        details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Custodian: N", text(details, R.id.project_custodian));
        assertEquals("Ministry: —", text(details, R.id.project_ministry));
    }

    @Test
    public void bindingsInflateTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(activity());
        // The details title has no text until a project fills it.
        assertEquals("", DialogProjectDetailsBinding.inflate(inflater).projectTitle.getText().toString());
        assertEquals("Privacy", FragmentProfileBinding.inflate(inflater).privacyTitle.getText().toString());
    }
}
