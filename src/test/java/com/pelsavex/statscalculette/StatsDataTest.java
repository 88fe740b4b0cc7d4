/*
 * Checks StatsData on its own, with no activity; Robolectric supplies the application Context that
 * its constructor takes. Each test feeds data through the add, remove, clear or parse calls, runs
 * creerResult or creerResultClasse where results are needed, then reads the lists those calls
 * fill. The expected strings are rounded to four decimals and were worked by hand.
 */
package com.pelsavex.statscalculette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * StatsData's rules, through its public calls, against figures worked by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsDataTest {
    private StatsData statsData;

    @Before
    public void create() {
        // A new object for each test, so no test sees another's data.
        statsData = new StatsData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void creerResultGivesTheStatisticsOfValuesWithCounts() {
        // Values 1, 2, 3 with counts 1, 1, 2: cumulative frequencies 0.25, 0.5, 1.
        statsData.addListIndice(1, 1);
        statsData.addListIndice(2, 1);
        statsData.addListIndice(3, 2);
        statsData.creerResult();
        // size, sum, min, max, mean, mode, Q1, median, Q3, sample variance (23 - 4 * 2.25²) / 3,
        // rounded to four decimals
        assertEquals(Arrays.asList("4", "9", "1", "3", "2.25", "3", "1", "2", "3", "0.9167"),
                statsData.getListValeur().subList(0, 10));
        // mean x, mean y, covariance (9 - 3 * 2 * 4/3) / 2, variance x, variance y
        assertEquals(Arrays.asList("2", "1.3333", "0.5", "1", "0.3333"),
                statsData.getListValeur().subList(12, 17));
        assertEquals(Arrays.asList("1", "2", "4"), statsData.getListEffectifsCCAsString());
        // Each count over the total 4: 1/4, 1/4, 2/4.
        assertEquals(Arrays.asList("25%", "25%", "50%"), statsData.getListPourcent());

        // Two values share the largest count: no mode.
        statsData.addListIndice(2, 1);
        statsData.creerResult();
        // Adding 1 to value 2 gives it count 2, tying with value 3.
        assertEquals("NaN", statsData.getListValeur().get(5));

        // 0.1 + 0.2 is stored just above 0.3.
        statsData.clearListIndice();
        statsData.addListIndice(0.1, 1);
        statsData.addListIndice(0.2, 1);
        statsData.creerResult();
        assertEquals(Arrays.asList("2", "0.3", "0.1", "0.2", "0.15"),
                statsData.getListValeur().subList(0, 5));

        statsData.clearListIndice();
        statsData.creerResult();
        // With no data, creerResult leaves both result lists empty.
        assertTrue(statsData.getListValeur().isEmpty());
        assertTrue(statsData.getListAffiche().isEmpty());
    }

    @Test
    public void creerResultClasseInterpolatesAndPicksTheModalClassByHeight() {
        statsData.addListClasse(0, 10, 4);
        statsData.addListClasse(10, 20, 6);
        statsData.creerResultClasse();
        // size, min, max, midpoint mean, modal class, Q1 = 0.25 / 0.4 * 10,
        // median = 10 + 10 / 0.6 * 0.1, Q3 = 10 + 10 / 0.6 * 0.35, variance (4 * 36 + 6 * 16) / 9
        assertEquals(Arrays.asList("10", "0", "20", "11", "[10;20]", "6.25", "11.6667", "15.8333",
                "26.6667"), statsData.getListValeur().subList(0, 9));
        // Heights are frequency over width: 0.4 / 10 = 0.04 and 0.6 / 10 = 0.06.
        assertEquals(Arrays.asList("0.04", "0.06"), statsData.getListHauteur());
        assertEquals(Arrays.asList(0.0, 10.0, 20.0), statsData.getListClasseX());
        // Cumulative frequency at each bound: 0, then 4 / 10, then 10 / 10.
        assertEquals(Arrays.asList(0.0, 0.4, 1.0), statsData.getListClasseYFreqCC());

        // Same counts, but the narrow class is higher.
        statsData.clearListClasse();
        statsData.addListClasse(0, 10, 10);
        statsData.addListClasse(10, 12, 10);
        statsData.creerResultClasse();
        // Frequencies 0.5 each; heights 0.5 / 10 = 0.05 and 0.5 / 2 = 0.25, so the narrow class
        // wins.
        assertEquals("[10;12]", statsData.getListValeur().get(4));

        // Equal heights: no modal class.
        statsData.clearListClasse();
        statsData.addListClasse(0, 10, 5);
        statsData.addListClasse(10, 20, 5);
        statsData.creerResultClasse();
        // Both heights are 0.5 / 10 = 0.05.
        assertEquals("NaN", statsData.getListValeur().get(4));
    }

    @Test
    public void addListIndiceKeepsValuesSortedAndAddsEqualValuesCounts() {
        statsData.addListIndice(3, 1);
        statsData.addListIndice(1, 2);
        statsData.addListIndice(2, 5);
        statsData.addListIndice(1, 4);
        assertEquals(Arrays.asList(1.0, 2.0, 3.0), statsData.getListIndice());
        // Value 1 is entered twice, so its counts merge: 2 + 4 = 6.
        assertEquals(Arrays.asList(6.0, 5.0, 1.0), statsData.getListPop());

        // The argument is a position, not a value: index 1 removes value 2 with its count 5.
        statsData.removeListIndice(1);
        assertEquals(Arrays.asList(1.0, 3.0), statsData.getListIndice());
        assertEquals(Arrays.asList(6.0, 1.0), statsData.getListPop());
    }

    @Test
    public void addListClasseMergesOverlapsAndRangerSortsByStart() {
        statsData.addListClasse(10, 20, 1);
        statsData.addListClasse(12, 15, 2);   // inside
        assertEquals(Arrays.asList("[10;20]"), statsData.getListClasseAsString());
        statsData.addListClasse(5, 12, 1);    // over the start
        assertEquals(Arrays.asList("[5;20]"), statsData.getListClasseAsString());
        statsData.addListClasse(15, 25, 1);   // over the end
        assertEquals(Arrays.asList("[5;25]"), statsData.getListClasseAsString());
        statsData.addListClasse(0, 30, 1);    // around
        assertEquals(Arrays.asList("[0;30]"), statsData.getListClasseAsString());
        // Every merge adds the counts into the one class: 1 + 2 + 1 + 1 + 1 = 6.
        assertEquals(Arrays.asList(6.0), statsData.getListPop());

        // Classes that only share a bound stay apart, added at the end until sorted.
        statsData.addListClasse(30, 40, 2);
        statsData.addListClasse(-10, 0, 3);
        assertEquals(Arrays.asList("[0;30]", "[30;40]", "[-10;0]"),
                statsData.getListClasseAsString());
        statsData.rangerListClasse();
        assertEquals(Arrays.asList("[-10;0]", "[0;30]", "[30;40]"),
                statsData.getListClasseAsString());
        // Counts move with their classes when sorted.
        assertEquals(Arrays.asList(3.0, 6.0, 2.0), statsData.getListPop());
    }

    @Test
    public void analyseReadsTheSaveFormatInPlaceOfTheData() {
        statsData.addListIndice(9, 9);
        // Simple lists are comma-separated "value x count" pairs. The earlier 9 with count 9 is
        // replaced, not kept.
        assertTrue(statsData.analyseData("2.0x3.0,5.0x1.0"));
        assertEquals(Arrays.asList(2.0, 5.0), statsData.getListIndice());
        assertEquals(Arrays.asList(3.0, 1.0), statsData.getListPop());

        // Class entries hold three numbers: lower bound, upper bound and count.
        assertTrue(statsData.analyseDataClasse("0.0x10.0x4.0,10.0x20.0x6.0"));
        assertEquals(Arrays.asList("[0;10]", "[10;20]"), statsData.getListClasseAsString());
        assertEquals(Arrays.asList(4.0, 6.0), statsData.getListPop());

        // Text that does not parse, such as an empty file, keeps the data.
        assertFalse(statsData.analyseData("2.0xdeux"));
        assertEquals(Arrays.asList(2.0, 5.0), statsData.getListIndice());
        assertFalse(statsData.analyseDataClasse(""));
        assertEquals(Arrays.asList("[0;10]", "[10;20]"), statsData.getListClasseAsString());
        // A failed parse leaves the counts untouched too.
        assertEquals(Arrays.asList(4.0, 6.0), statsData.getListPop());
    }
}
