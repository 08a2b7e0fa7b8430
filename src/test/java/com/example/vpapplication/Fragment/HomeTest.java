/*
 * Drives Home through the launcher activity against a local web server. It checks the project list
 * and what is cached in the database, and the fall back to that cache when the request fails. It
 * also checks how bodies that are not a project list, answers arriving after the activity is gone,
 * a broken database and an ended session are handled. Each test points the app at its own server
 * through the server_url preference before the activity starts.
 */
package com.example.vpapplication.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vpapplication.AppTest;
import com.example.vpapplication.InitActivity;
import com.example.vpapplication.R;
import com.example.vpapplication.model.Progress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.ProjectServer;

public class HomeTest extends AppTest {

    @Test
    public void startListsMyProjectsAndStoresThem() throws Exception {
        // The stub server answers with three projects and their milestones and reports.
        useServer(ProjectServer.start());
        // Stored before the server accepted it.
        db().progressDao().insert(new Progress(103, 12, 20, "", "Two wells", "Rig repair", "0", "0", true));
        InitActivity activity = start();

        // The launcher shows the bottom bar and opens Home in the replacee container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.replacee) instanceof Home);
        RecyclerView projects = projects(activity);
        assertEquals(3, projects.getAdapter().getItemCount());
        View first = row(projects, 0);
        assertEquals("Rural Water Supply", text(first, R.id.milestone_title));
        assertEquals("Boreholes for five villages", text(first, R.id.milestone_description));
        assertEquals("Duration: 2026-01-10 → 2026-12-20", text(first, R.id.milestone_date));
        assertEquals("Custodian: Jane Moyo", text(first, R.id.champion));
        // The first project's completion is the sum of its accepted reports, as in the adapter
        // tests.
        assertEquals("75%", text(first, R.id.completion));

        // The answer is stored: all three projects, project 1's two milestones and milestone 11's
        // two reports.
        assertEquals(3, db().projectDao().getAll().size());
        assertEquals(2, db().milestoneDao().findByProject(1).size());
        assertEquals(2, db().progressDao().findByMilestone(11).size());
        // Report 103 was inserted with accepted "0" and reads "1" after the start.
        assertEquals("1", db().progressDao().findById(103).accepted);
    }

    @Test
    public void failedRequestListsStoredProjects() throws Exception {
        useServer(ProjectServer.start());
        // The first start fills the cache; shutting the server down makes the next request fail.
        projects(start());
        server.shutdown();

        InitActivity activity = start();
        RecyclerView offline = projects(activity);
        // The failure is announced with a toast, and the same three projects come from the cache
        // with the same completion.
        assertEquals("Connection error. Loading from Local", ShadowToast.getTextOfLatestToast());
        assertEquals(3, offline.getAdapter().getItemCount());
        assertEquals("Rural Water Supply", text(row(offline, 0), R.id.milestone_title));
        assertEquals("75%", text(row(offline, 0), R.id.completion));

        // Back from a project's milestones, the new list is filled from the cache again.
        row(offline, 0).performClick();
        // Idling runs the fragment transaction the row click started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.replacee) instanceof Milestones);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // After going back, the new Home instance fills its list again.
        assertEquals(3, projects(activity).getAdapter().getItemCount());
    }

    @Test
    public void projectsWithoutMilestonesOrReportsAreListedAndOtherBodiesIgnored() throws Exception {
        useServer(new MockWebServer());
        // Project 1 has no mile_stones key and project 2 has one milestone; both are listed, and
        // milestone 21 is cached under project 2.
        server.enqueue(new MockResponse().setBody("[{\"id\":1,\"name\":\"P\",\"description\":\"D\",\"start_date\":\"a\","
                + "\"target_doc\":\"b\"},{\"id\":2,\"name\":\"Q\",\"description\":\"E\",\"start_date\":\"a\","
                + "\"target_doc\":\"b\",\"mile_stones\":[{\"id\":21,\"project\":2,\"name\":\"M\",\"description\":\"F\","
                + "\"target_doc\":\"c\",\"weight\":\"100\",\"created_at\":\"d\"}]}]"));
        assertEquals(2, projects(start()).getAdapter().getItemCount());
        assertEquals(1, db().milestoneDao().findByProject(2).size());

        // A body that is not a JSON array: the test only waits for the loading bar to be hidden.
        server.enqueue(new MockResponse().setBody("Service unavailable"));
        View loading = start().findViewById(R.id.loading);
        await(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        // Two late answers are tried, a 203 status and an unreadable status line, each with a new
        // server.
        for (MockResponse answer : new MockResponse[] {new MockResponse().setResponseCode(203), new MockResponse().setStatus("broken")}) {
            useServer(new MockWebServer());
            ActivityController<InitActivity> controller = Robolectric.buildActivity(InitActivity.class).setup();
            View loading = controller.get().findViewById(R.id.loading);
            // The activity is destroyed while its request is still held, since nothing has been
            // enqueued yet.
            controller.pause().stop().destroy();
            server.enqueue(answer);
            // The answer is enqueued only now, so it is handled after the activity is gone.
            await(() -> loading.getVisibility() == View.GONE);
            server.shutdown();
        }
    }

    @Test
    public void brokenDatabaseShowsFailedAndTryAgainAsksTheServer() throws Exception {
        // The default dispatcher holds each request until an answer is enqueued.
        useServer(new MockWebServer());
        InitActivity activity = start();
        // The Project table is dropped after the start, so the request's answer cannot be stored.
        db().getOpenHelper().getWritableDatabase().execSQL("DROP TABLE Project");
        // A broken status line fails the call, and OkHttp does not retry it.
        server.enqueue(new MockResponse().setStatus("broken"));

        View failed = activity.findViewById(R.id.failed);
        // The failed layout appears once the failing call has been handled.
        await(() -> failed.getVisibility() == View.VISIBLE);
        // This 404 answers the retry, so the second request does not hang.
        server.enqueue(new MockResponse().setResponseCode(404));
        activity.findViewById(R.id.tryagain).performClick();
        // Try again hides the failed layout at once, before the server answers.
        assertEquals(View.GONE, failed.getVisibility());
        // The retry really reaches the server as a second request.
        await(() -> server.getRequestCount() == 2);
    }

    @Test
    public void endedSessionClearsItAndRestarts() throws Exception {
        // Both a 203 and a 500 count as an ended session.
        for (int code : new int[] {203, 500}) {
            useServer(new MockWebServer());
            server.enqueue(new MockResponse().setResponseCode(code));
            // A stored session cookie and project owner are the values expected to be cleared.
            prefs().edit().putString("cookies", "session=1").putString("project_owner", "7").commit();

            InitActivity activity = start();
            // The cookie is cleared, the project owner is removed, and the launcher activity is
            // started again.
            await(() -> !prefs().contains("cookies"));
            assertFalse(prefs().contains("project_owner"));
            assertEquals(InitActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The request carried the stored cookie, added by the client's interceptor.
            assertEquals("session=1", server.takeRequest().getHeader("Cookie"));
            server.shutdown();
        }
    }
}
