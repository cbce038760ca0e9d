/*
 * Checks that CRegistrationForm shows its error once details are filled in and does nothing for
 * empty ones, and that CSnag's purchase button runs a script that opens a page. The script is read
 * back from StandIn's log, which is cleared before each test.
 */
package ipc;

import static org.junit.Assert.*;

import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** Registration refuses every code, and an empty e-mail does nothing. */
public class RegistrationTest
{
    @Before
    public void home() throws Exception
    {
        StandIn.newHome();
        StandIn.clearLog();
    }

    @Test
    public void aCodeIsRefusedAndAnEmptyEmailDoesNothing() throws Exception
    {
        CRegistrationForm form = new CRegistrationForm();
        // Non-modal, so the test thread keeps running while the form is up.
        form.setModal(false);
        JLabel wrong = (JLabel)StandIn.find(form.getContentPane(), JLabel.class, "Details are incorrect. Please check and try again");
        JButton register = (JButton)StandIn.find(form.getContentPane(), JButton.class, "Register");

        StandIn.click(register);
        // With every field empty, Register leaves the error label hidden.
        assertFalse(wrong.isVisible());

        for (Iterator i = StandIn.all(form.getContentPane(), JTextField.class).iterator(); i.hasNext();)
        {
            JTextField field = (JTextField)i.next();
            // Only editable fields get the text; read-only ones are left as they are.
            if (field.isEditable()) field.setText("user@example.com");
        }
        StandIn.click(register);
        assertTrue(wrong.isVisible());
        // A refused code leaves the selection at 0; only Cancel sets SELECTION_CANCEL.
        assertEquals(0, form.getUserSelection());

        StandIn.click(StandIn.find(form.getContentPane(), JButton.class, "Cancel"));
        assertEquals(CRegistrationForm.SELECTION_CANCEL, form.getUserSelection());
        form.dispose();
    }

    @Test
    public void purchaseOpensThePageThroughAppleScript() throws Exception
    {
        CSnag snag = new CSnag();
        StandIn.click(StandIn.find(snag.getContentPane(), JButton.class, "Purchase iPodCopy"));
        // The click writes a set-URL line for the purchase page into the log.
        assertTrue(StandIn.log().contains("set URL of document 1 to \"http://www.vendor.example/ipodcopy/purchase.html\""));
        snag.dispose();
    }
}
