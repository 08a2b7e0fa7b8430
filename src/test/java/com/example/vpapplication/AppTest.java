package com.example.vpapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vpapplication.Database.ChiringaDb;
import com.example.vpapplication.Executors.DatabaseClient;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a user does, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MockWebServer server;

    @Before
    public void newDatabase() throws Exception {
        // Each test gets a new app, so the database client must not outlive it.
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /** Points the app at the server through the "server_url" setting. */
    protected void useServer(MockWebServer server) {
        this.server = server;
        prefs().edit().putString("server_url", server.url("/").toString()).commit();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("chiringa", Context.MODE_PRIVATE);
    }

    protected static ChiringaDb db() {
        return DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getDb();
    }

    protected static InitActivity start() {
        return Robolectric.buildActivity(InitActivity.class).setup().get();
    }

    /** Runs the main looper until the server's answer has been handled. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Home's project list, once the server's answer or the cache has filled it. */
    protected static RecyclerView projects(android.app.Activity activity) throws InterruptedException {
        RecyclerView projects = activity.findViewById(R.id.projects);
        await(() -> projects.getAdapter() != null);
        return projects;
    }

    /** Lays the list out, as the screen would, and returns the row at position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static CharSequence text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText();
    }
}
