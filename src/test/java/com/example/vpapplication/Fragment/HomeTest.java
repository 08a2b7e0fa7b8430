package com.example.vpapplication.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vpapplication.AppTest;
import com.example.vpapplication.InitActivity;
import com.example.vpapplication.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.ProjectServer;

public class HomeTest extends AppTest {

    @Test
    public void startListsMyProjectsAndStoresThem() throws Exception {
        useServer(ProjectServer.start());
        InitActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.replacee) instanceof Home);
        RecyclerView projects = projects(activity);
        assertEquals(3, projects.getAdapter().getItemCount());
        View first = row(projects, 0);
        assertEquals("Rural Water Supply", text(first, R.id.milestone_title));
        assertEquals("Boreholes for five villages", text(first, R.id.milestone_description));
        assertEquals("Duration: 2026-01-10 → 2026-12-20", text(first, R.id.milestone_date));
        assertEquals("Custodian: Jane Moyo", text(first, R.id.champion));
        assertEquals("75%", text(first, R.id.completion));

        assertEquals(3, db().projectDao().getAll().size());
        assertEquals(2, db().milestoneDao().findByProject(1).size());
        assertEquals(2, db().progressDao().findByMilestone(11).size());
    }

    @Test
    public void failedRequestListsStoredProjects() throws Exception {
        useServer(ProjectServer.start());
        projects(start());
        server.shutdown();

        RecyclerView offline = projects(start());
        assertEquals("Connection error. Loading from Local", ShadowToast.getTextOfLatestToast());
        assertEquals(3, offline.getAdapter().getItemCount());
        assertEquals("Rural Water Supply", text(row(offline, 0), R.id.milestone_title));
    }

    @Test
    public void brokenDatabaseShowsFailedAndTryAgainAsksTheServer() throws Exception {
        // The default dispatcher holds each request until an answer is enqueued.
        useServer(new MockWebServer());
        InitActivity activity = start();
        db().getOpenHelper().getWritableDatabase().execSQL("DROP TABLE Project");
        // A broken status line fails the call, and OkHttp does not retry it.
        server.enqueue(new MockResponse().setStatus("broken"));

        View failed = activity.findViewById(R.id.failed);
        await(() -> failed.getVisibility() == View.VISIBLE);
        server.enqueue(new MockResponse().setResponseCode(404));
        activity.findViewById(R.id.tryagain).performClick();
        assertEquals(View.GONE, failed.getVisibility());
        await(() -> server.getRequestCount() == 2);
    }

    @Test
    public void endedSessionClearsItAndRestarts() throws Exception {
        for (int code : new int[] {203, 500}) {
            useServer(new MockWebServer());
            server.enqueue(new MockResponse().setResponseCode(code));
            prefs().edit().putString("cookies", "session=1").putString("project_owner", "7").commit();

            InitActivity activity = start();
            await(() -> !prefs().contains("cookies"));
            assertFalse(prefs().contains("project_owner"));
            assertEquals(InitActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("session=1", server.takeRequest().getHeader("Cookie"));
            server.shutdown();
        }
    }
}
