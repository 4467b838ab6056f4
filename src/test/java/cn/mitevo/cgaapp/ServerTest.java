package cn.mitevo.cgaapp;

import org.junit.After;
import org.junit.Before;

import standin.Backend;

/** A test against the stand-in server: each test starts it with its seed data, points the app at it, and stops it after. */
public abstract class ServerTest {
    Backend server;

    @Before
    public void setUp() throws Exception {
        server = TestHelper.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
