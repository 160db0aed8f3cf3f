/*
 * Exercises the plug-in through the stub Server by typing lines (joins with permissions, op
 * grants, chat, commands and list) and checking both the printed output and the config.yml written
 * under a temporary folder. The type helper builds the server lazily, so setting server to null
 * makes the next call start a fresh one that reads config.yml from disk again, as a restart would.
 * Output is cleared on each call, so every assertion sees only what that batch printed. The ticks
 * field sets how many ticks pass after each typed line, which decides whether delayed tasks have
 * run yet.
 */
package me.dallevo.prefixsuffixtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrefixSuffixTabTest {

    /**
     * Typed line that brings Steve online holding the owner rank permission.
     */
    private static final String OWNER = "join Steve prefixsuffixtab.rank.owner";
    /**
     * Expected list line once the owner template applies: the &c in the template comes out as the
     * section sign and c.
     */
    private static final String TEMPLATE = "Steve -> \u00A7c[Owner] Steve\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    /**
     * Twenty ticks after each line lets scheduled refreshes finish; tests lower it to look at
     * names before they run.
     */
    private int ticks = 20;

    private String type(String... lines) throws Exception {
        if (server == null) {
            server = new Server(folder.getRoot(), new PrintStream(out, true, StandardCharsets.UTF_8));
        }
        out.reset();
        for (String line : lines) {
            server.type(line, ticks);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private Path configFile() {
        return folder.getRoot().toPath().resolve("plugins/PrefixSuffixTab/config.yml");
    }

    private String config() throws Exception {
        return Files.readString(configFile());
    }

    /**
     * Steve is owner and op, Alex has no rank; toggleUsage turns use on, and add arms the next
     * chat line from Steve as the owner template. Returns what that template line and the
     * following list print.
     */
    private String addOwnerTemplate() throws Exception {
        type(OWNER, "op Steve", "join Alex", "Steve: /pst toggleUsage", "Steve: /pst add owner");
        return type("Steve: &c[Owner] {PLAYER}", "list");
    }

    @Test
    public void enableCreatesTheSectionAndLoadsSavedRanks() throws Exception {
        // Typing nothing only starts the server, so enabling alone must create the empty section.
        type();
        assertEquals("PrefixSuffixTab: {}\n", config());
        // The vip value is a number, not a template string, so Alex is expected to keep his plain
        // name.
        Files.writeString(configFile(), "use: true\nPrefixSuffixTab:\n  owner: '&c[Owner] {PLAYER}'\n  vip: 5\n");
        server = null;
        assertEquals(TEMPLATE + "Alex -> Alex\n", type(OWNER, "join Alex prefixsuffixtab.rank.vip", "list"));
    }

    @Test
    public void toggleUsageFlipsSavesAndRefreshes() throws Exception {
        addOwnerTemplate();
        // The full command name in another case reaches the same command as /pst.
        String off = type("Steve: /PrefixSuffixTab toggleUsage", "list");
        assertTrue(off.startsWith("[to Steve] \u00A74[PrefixSuffixTab] \u00A7fUsage of config: false\nSteve -> Steve\n"));
        assertTrue(config().contains("use: false"));
        assertTrue(type("Steve: /pst toggleUsage", "list").endsWith("Usage of config: true\n" + TEMPLATE + "Alex -> Alex\n"));
        assertTrue(config().contains("use: true"));
    }

    @Test
    public void addSetsTheTemplateFromTheNextChatLineAndKeepsIt() throws Exception {
        String added = addOwnerTemplate();
        assertEquals("[to Steve] \u00A74[PrefixSuffixTab] \u00A7fPrefixed name added!\n" + TEMPLATE + "Alex -> Alex\n", added);
        assertTrue(config().contains("owner: '&c[Owner] {PLAYER}'"));
        // Only one chat line is taken as the template; the next is broadcast as usual.
        assertEquals("<Steve> hello\n", type("Steve: hello"));
        server = null;
        assertEquals(TEMPLATE, type(OWNER, "list"));
        // With no ticks passing, the list right after setting {PLAYER} as the template still shows
        // the old owner name.
        ticks = 0;
        assertTrue(type("op Steve", "Steve: /pst add owner", "Steve: {PLAYER}", "list").endsWith(TEMPLATE));
    }

    @Test
    public void removeDeletesTheTemplate() throws Exception {
        addOwnerTemplate();
        assertTrue(type("Steve: /pst remove owner", "list").endsWith("Prefixed name removed!\nSteve -> Steve\nAlex -> Alex\n"));
        assertFalse(config().contains("owner"));
    }

    @Test
    public void reloadRefreshesEveryTabName() throws Exception {
        addOwnerTemplate();
        ticks = 0;
        // Alex rejoins as owner with no ticks, so nothing scheduled on join can run; only reload
        // can give him the owner name here.
        assertTrue(type("join Alex prefixsuffixtab.rank.owner", "Steve: /pst reload", "list").endsWith("Tab names reloaded!\n" + TEMPLATE + "Alex -> \u00A7c[Owner] Alex\n"));
    }

    @Test
    public void helpAndOtherArgumentsShowTheHelp() throws Exception {
        type(OWNER, "op Steve");
        // Help is expected for help itself, an unknown argument, add without a name and too many
        // arguments.
        for (String command : new String[] {"/pst help", "/PrefixSuffixTab bogus", "/pst add", "/pst a b c"}) {
            assertTrue(command, type("Steve: " + command).startsWith("[to Steve] \u00A74[PrefixSuffixTab] \u00A7fCommands:\n[to Steve] /PrefixSuffixTab"));
        }
    }

    @Test
    public void onlyOperatorsAndAdminsMayUseTheCommands() throws Exception {
        type("join Alex", "join Bob prefixsuffixtab.admin");
        // Alex is neither op nor admin, so add is refused and his next line is broadcast as chat
        // instead of being taken.
        String refused = type("Alex: /pst toggleUsage", "Alex: /pst add owner", "Alex: &c{PLAYER}");
        assertTrue(refused.startsWith("[to Alex] \u00A74[PrefixSuffixTab] \u00A7fYou need to be a administrator to perform this command!\n"));
        assertTrue(refused.endsWith("<Alex> &c{PLAYER}\n"));
        assertEquals("PrefixSuffixTab: {}\n", config());
        // Bob is not op, but the admin permission is enough.
        assertTrue(type("Bob: /pst toggleUsage").contains("Usage of config: true"));
    }

    @Test
    public void joinRefreshesNamesAfterTwoTicks() throws Exception {
        addOwnerTemplate();
        // One tick per line: the first list runs one tick after the join and shows the plain name;
        // that list adds the second tick, so the next one shows the template.
        ticks = 1;
        type("join Alex prefixsuffixtab.rank.owner");
        assertTrue(type("list").endsWith("Alex -> Alex\n"));
        assertTrue(type("list").endsWith("Alex -> \u00A7c[Owner] Alex\n"));
    }
}
