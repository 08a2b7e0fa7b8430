/*
 * Robolectric tests that drive the milestones screen through the activity. Each test starts a
 * server: either ProjectServer, which answers by path, or a bare MockWebServer that serves queued
 * answers in order. The test then opens a project row and checks the listed milestones, back
 * navigation, and the empty answer. It also checks the fallback to stored data when the server is
 * unreachable and what happens on a 203 answer, which the test names treat as an ended session.
 */
package com.example.vpapplication.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vpapplication.AppTest;
import com.example.vpapplication.InitActivity;
import com.example.vpapplication.R;
import com.example.vpapplication.model.Milestone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

import stub.ProjectServer;

public class MilestonesTest extends AppTest {

    /**
     * Clicks the project row at the given position, then returns that project's milestone list.
     */
    private static RecyclerView openProject(InitActivity activity, int position) throws Exception {
        row(projects(activity), position).performClick();
        // The fragment swap completes later on the main looper, so looking up R.id.milestones
        // before this wait could find nothing.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.replacee) instanceof Milestones);
        return activity.findViewById(R.id.milestones);
    }

    @Test
    public void tappingAProjectListsItsMilestonesAndBackReturns() throws Exception {
        useServer(ProjectServer.start());
        InitActivity activity = start();

        RecyclerView milestones = openProject(activity, 0);
        assertEquals("Rural Water Supply Milestones", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals(2, milestones.getAdapter().getItemCount());
        View first = row(milestones, 0);
        assertEquals("Survey", text(first, R.id.milestone_title));
        assertEquals("Target: 2026-03-01", text(first, R.id.milestone_date));
        assertEquals("Weight: 40%", text(first, R.id.weight));
        assertEquals("55%", text(first, R.id.completion));
        // Drops the earlier request made by the project list, so the next recorded request is the
        // milestone fetch for project id 1.
        server.takeRequest();
        assertEquals("/milestones/1", server.takeRequest().getPath());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // Runs the pending back-stack pop so Home is in place before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.replacee) instanceof Home);

        // Clinic Solar has no milestones: the server's empty answer shows notFound.
        openProject(activity, 2);
        // The empty answer arrives after the fragment appears, so visibility is polled rather than
        // read once.
        View notFound = activity.findViewById(R.id.not_found);
        await(() -> notFound.getVisibility() == View.VISIBLE);
    }

    @Test
    public void unreachableServerListsStoredMilestones() throws Exception {
        useServer(ProjectServer.start());
        InitActivity activity = start();
        // Loads the project list while the server is up, so its two milestones for project 1 get
        // stored.
        projects(activity);
        Milestone handover = new Milestone(13, "Handover", "Hand the wells over", "2026-12-01");
        handover.setProject(1);
        // With the two stored milestones, this extra row for project 1 makes the offline count 3,
        // and it is listed last.
        db().milestoneDao().insert(handover);
        server.shutdown();

        RecyclerView milestones = openProject(activity, 0);
        await(() -> milestones.getAdapter().getItemCount() == 3);
        assertEquals("55%", text(row(milestones, 0), R.id.completion));
        assertEquals("Handover", text(row(milestones, 2), R.id.milestone_title));
    }

    /**
     * One project (id 1) with a single milestone of weight 100 and no progress entries, so a
     * successful answer shows one row.
     */
    private static final String PROJECT = "[{\"id\":1,\"name\":\"P\",\"description\":\"D\",\"start_date\":\"a\","
            + "\"target_doc\":\"b\",\"mile_stones\":[{\"id\":11,\"project\":1,\"name\":\"M\",\"description\":\"E\","
            + "\"target_doc\":\"c\",\"weight\":\"100\",\"created_at\":\"d\",\"project_progresses\":[]}]}]";

    /** Waits until the shown milestones have had the server's answer. */
    private static Milestones answered(Milestones shown) throws Exception {
        // The loading indicator going to GONE is the signal that the request has finished, whether
        // it succeeded or failed.
        await(() -> shown.binding.loading.getVisibility() == View.GONE);
        return shown;
    }

    @Test
    public void failedAnswersKeepTheShownMilestones() throws Exception {
        useServer(new MockWebServer());
        server.enqueue(new MockResponse().setBody(PROJECT));
        // The first queued answer serves the project list and this 500 answers the milestone
        // request, yet the single row stays listed.
        server.enqueue(new MockResponse().setResponseCode(500));
        InitActivity activity = start();
        openProject(activity, 0);
        Milestones shown = answered((Milestones) activity.getSupportFragmentManager().findFragmentById(R.id.replacee));
        assertEquals(1, shown.binding.milestones.getAdapter().getItemCount());

        // Unreachable, and the project is no longer stored.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Answers the project-list request Home makes after the back press.
        server.enqueue(new MockResponse().setBody(PROJECT));
        projects(activity);
        // Removes every stored project, so the next open can use neither the network nor a stored
        // project, and one row is still expected.
        db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Project");
        server.shutdown();
        openProject(activity, 0);
        shown = answered((Milestones) activity.getSupportFragmentManager().findFragmentById(R.id.replacee));
        assertEquals(1, shown.binding.milestones.getAdapter().getItemCount());
    }

    @Test
    public void endedSessionAfterLeavingIsDropped() throws Exception {
        useServer(new MockWebServer());
        server.enqueue(new MockResponse().setBody(PROJECT));
        InitActivity activity = start();
        openProject(activity, 0);
        Milestones left = (Milestones) activity.getSupportFragmentManager().findFragmentById(R.id.replacee);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // One for the milestones, one for Home's new list.
        server.enqueue(new MockResponse().setResponseCode(203));
        server.enqueue(new MockResponse().setResponseCode(203));
        // Passes once the left fragment has handled its 203 answer and hidden its loading
        // indicator.
        answered(left);
    }

    @Test
    public void endedSessionRestartsInANewTask() throws Exception {
        useServer(new MockWebServer());
        server.enqueue(new MockResponse().setBody("[{\"id\":1,\"name\":\"P\",\"description\":\"D\","
                + "\"start_date\":\"a\",\"target_doc\":\"b\",\"mile_stones\":[]}]"));
        server.enqueue(new MockResponse().setResponseCode(203));
        // Seeds session values so the test can watch them being removed.
        prefs().edit().putString("cookies", "session=1").putString("project_owner", "7").commit();
        InitActivity activity = start();

        openProject(activity, 0);
        // The queued 203 answers the milestone request and clears both stored values.
        await(() -> !prefs().contains("cookies"));
        assertFalse(prefs().contains("project_owner"));
        Intent init = shadowOf(activity).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), init.getComponent().getClassName());
        // Both flags together start InitActivity with the old task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, init.getFlags());
        // The 203 path never reaches the empty-list display, so notFound stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.not_found).getVisibility());
    }
}
