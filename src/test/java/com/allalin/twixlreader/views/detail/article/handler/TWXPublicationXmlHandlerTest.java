/*
 * Feeds XML test resources through a namespace-aware SAX reader into TWXPublicationXmlHandler and
 * checks the model it builds: the publication settings, the articles with their portrait pages,
 * and each page's movies and multistates. The helper parse gives every handler a new article page
 * whose article file is the test's temporary folder, and the strings "1024" and "768" as its third
 * argument. It returns the handler after the whole document has been read, so the tests query it
 * only after parsing is complete.
 */
package com.allalin.twixlreader.views.detail.article.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXMovie;
import com.allalin.twixlreader.views.detail.article.model.TWXMultistate;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.model.TWXPublication;
import com.allalin.twixlreader.views.detail.article.util.TWXPublicationUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class TWXPublicationXmlHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TWXPublicationXmlHandler parse(String resource) throws Exception {
        TWXDetailPageArticle detailPage = new TWXDetailPageArticle();
        // The article file is the test's temporary folder, which JUnit creates empty for each
        // test.
        detailPage.articleFile = folder.getRoot();
        TWXPublicationXmlHandler handler = new TWXPublicationXmlHandler(RuntimeEnvironment.getApplication(), detailPage, new String[] {"1024", "768"});

        // The handler dispatches on local names, which only a namespace-aware reader reports.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        // With no leading slash, the resource name is resolved next to this test class's package,
        // and try-with-resources closes the stream after parsing.
        try (InputStream in = getClass().getResourceAsStream(resource)) {
            reader.parse(new InputSource(in));
        }
        return handler;
    }

    @Test
    public void readsPublicationSettings() throws Exception {
        // This resource declares a portrait-only, non-scrolling publication that shows the status
        // bar and is read as the tablet XML type.
        TWXPublicationXmlHandler handler = parse("publication.xml");

        TWXPublication publication = handler.getPublicationSettings();
        assertEquals("portrait", publication.getBothOrientations());
        assertEquals(TWXPublicationUtil.XmlTypes.TABLET_IPAD, publication.getPublicationXml());
        assertFalse(publication.isScrollEnabled());
        assertTrue(publication.isShowStatusBar());

        // A portrait-only publication keeps an article that has no landscape pages.
        assertEquals(1, handler.getArticle().size());
        TWXArticle article = handler.getArticle().get(0);
        assertEquals("Story", article.getName());
        assertFalse(article.hasLandscapePages());
        assertEquals("The story", article.getPortraitPages().get(0).getTitle());
    }

    @Test
    public void keepsMoviesWithFrameAndUrlOnly() throws Exception {
        // All movie checks look at the first portrait page of the first article.
        TWXPage page = parse("publication.xml").getArticle().get(0).getPortraitPages().get(0);

        // Of the three movies, the one without a width and the one without a url are dropped.
        assertEquals(1, page.getMovies().size());
        TWXMovie movie = page.getMovies().get(0);
        assertEquals(7, movie.getId());
        assertEquals("media/clip.mp4", movie.getUrl());
        // A delta of 0 makes these float comparisons exact.
        assertEquals(10, movie.getX(), 0);
        assertEquals(200, movie.getH(), 0);
        assertTrue(movie.isAutoplay());
        assertFalse(movie.isShowControls());
        assertTrue(movie.isLoop());
        // The delay is the only fractional value checked: 1.5 seconds must pass through unrounded.
        assertEquals(1.5f, movie.getDelay(), 0);
        assertTrue(movie.isPlayFullscreen());
        assertTrue(movie.isReturnToPosterFrame());
    }

    @Test
    public void readsEachSlideshowWithItsOwnStates() throws Exception {
        TWXPage page = parse("slideshows.xml").getArticle().get(0).getPortraitPages().get(0);

        // Two slideshows on one page give two multistates in document order, 11 then 12. The state
        // counts of 2 and 1 show that the first slideshow's states do not carry over into the
        // second.
        assertEquals(2, page.getMultistates().size());
        TWXMultistate first = page.getMultistates().get(0);
        assertEquals(11, first.getId());
        assertEquals(2, first.getStates().size());
        TWXMultistate second = page.getMultistates().get(1);
        assertEquals(12, second.getId());
        assertEquals(1, second.getStates().size());
        assertEquals("blue", second.getStates().get(0).getName());
    }
}
