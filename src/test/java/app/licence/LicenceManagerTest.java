/*
 * Checks licence states through the key file in a fresh StandIn home: the first check starts a
 * 30-day trial, a key file dated 31 days back expires it, and markPurchased makes later checks
 * report a purchase with its owner.
 */
package app.licence;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** The trial, purchased and expired states of the licence. */
public class LicenceManagerTest
{
    File home;

    @Before
    public void home() throws Exception
    {
        home = StandIn.newHome();
    }

    LicenceManager manager()
    {
        LicenceManager manager = new LicenceManager();
        // Key file name and trial length are set before any check; a manager without them reports
        // STATUS_UNKNOWN, as the last assertion shows.
        manager.setKeyFileName(".was.ipc.k1");
        manager.setTrialDays(30);
        return manager;
    }

    @Test
    public void aFirstStartBeginsTheTrialWhichLaterExpires() throws Exception
    {
        assertEquals(LicenceStatus.STATUS_VALID, manager().checkLicence());
        // A second manager must still see a valid trial, so the first check's state survives in
        // the key file.
        assertEquals(LicenceStatus.STATUS_VALID, manager().checkLicence());
        assertTrue(manager().daysRemaining() >= 29);

        // 31 days in milliseconds is 2,678,400,000, beyond int range, hence the long arithmetic.
        long longAgo = System.currentTimeMillis() - 31L * 86400000L;
        FileWriter key = new FileWriter(new File(home, "Library/Application Support/.was.ipc.k1"));
        // The key file holds the trial start in milliseconds followed by CRLF.
        key.write(longAgo + "\r\n");
        key.close();
        assertEquals(LicenceStatus.STATUS_EXPIRED, manager().checkLicence());
        assertEquals(0, manager().daysRemaining());
    }

    @Test
    public void aPurchaseIsRememberedWithItsOwner()
    {
        manager().checkLicence();
        manager().markPurchased("user@example.com");
        assertEquals(LicenceStatus.STATUS_PURCHASED, manager().checkLicence());
        assertEquals("user@example.com", manager().getRegisteredTo());
        assertEquals(LicenceStatus.STATUS_UNKNOWN, new LicenceManager().checkLicence());
    }
}
