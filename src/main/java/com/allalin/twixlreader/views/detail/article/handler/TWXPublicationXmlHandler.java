/*
 * Builds an article and publication model from a SAX parse of a publication XML document.
 * startElement and endElement dispatch on each element's local name, ignoring case. Opening tags
 * create model objects and fresh lists, and closing tags attach each finished list to the current
 * state, scrollable or page. The publication element's attributes fix the layout type and the
 * width and height that every later coordinate is scaled against through
 * TWXPublicationUtil.getEffectiveDimension, so it must come before any page or widget. Each valid
 * page goes into the landscape or portrait list chosen by addToPortrait. Each article is checked
 * against the publication's orientation setting when it closes and is kept only if it is valid.
 * Callers read the results through getArticle and getPublicationSettings after parsing.
 */
package com.allalin.twixlreader.views.detail.article.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXAction;
import com.allalin.twixlreader.views.detail.article.model.TWXArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXButton;
import com.allalin.twixlreader.views.detail.article.model.TWXImageSequence;
import com.allalin.twixlreader.views.detail.article.model.TWXMovie;
import com.allalin.twixlreader.views.detail.article.model.TWXMultistate;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.model.TWXPublication;
import com.allalin.twixlreader.views.detail.article.model.TWXScrollable;
import com.allalin.twixlreader.views.detail.article.model.TWXSound;
import com.allalin.twixlreader.views.detail.article.model.TWXState;
import com.allalin.twixlreader.views.detail.article.model.TWXWebviewer;
import com.allalin.twixlreader.views.detail.article.util.TWXPublicationUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * All parse state lives in mutable instance fields that the SAX callbacks share, so one instance
 * follows one document at a time. Nesting is tracked with the parsingState, parsingScrollable and
 * parsingButtons flags, not with a stack.
 */
public class TWXPublicationXmlHandler extends DefaultHandler {

    /**
     * The amount a page's height may exceed the available height before isLongPage reports it as
     * long. With an available height of 752, a page of 754 is not long and a page of 755 is.
     */
    public static final int LONGPAGE_DETECTION_MARGIN = 2;
    /**
     * The movie that parseMovies is building. It is replaced at every movie element and added to
     * movies only if it is valid.
     */
    TWXMovie movie;
    /**
     * The sound that parseSound is building. It is replaced at every sound element and added to
     * sounds only if it is valid and unique.
     */
    TWXSound sound;
    /**
     * The image sequence that parseImageSequence is building. It is replaced at every
     * imagesequence element.
     */
    TWXImageSequence imagesequence;
    /**
     * Gathers character data for the text element currently open. A new buffer is created at each
     * start tag that enables buffering, so text from an earlier element never leaks into the next
     * one.
     */
    StringBuffer buff = null;
    /**
     * characters appends only while this is true. It is set at the start of each text element and
     * cleared at the end of name, title, tagline, articleURL and full.
     */
    boolean buffering = false;
    /**
     * Chooses whether pages and widgets go to the portrait or the landscape side. It is set true
     * at the start of portrait and false at the start of landscape, and each end tag sets the
     * opposite value.
     */
    boolean addToPortrait = false;
    /**
     * The larger side of the layout, 1024 by default. Portrait pages are compared against it to
     * detect long pages.
     */
    int width = 0; // xml max width
    /**
     * The smaller side of the layout, 768 by default. It gives the available height for landscape
     * pages, after getXmlCorrection is subtracted.
     */
    int height = 0; // xml max height
    /**
     * Device dimensions given to the constructor as {width, height} strings. Any array whose
     * length is not 2 leaves the layout at 1024x768.
     */
    final String[] dimensions;

    /**
     * The single settings object. The publication element's attributes fill it, and closing
     * articles update its validity flag and error message.
     */
    final TWXPublication publication = new TWXPublication();
    /**
     * Valid articles in document order. It is cleared whenever a publication element starts.
     */
    final ArrayList<TWXArticle> articles = new ArrayList<TWXArticle>();

    /**
     * The article being parsed. It is created at the article start tag and created again at the
     * article end tag.
     */
    TWXArticle article = null;
    /**
     * Landscape pages of the current article. A new list is made after each article, so an article
     * that is already finished keeps its own list.
     */
    ArrayList<TWXPage> landpages = new ArrayList<TWXPage>();
    /**
     * Portrait pages of the current article. A new list is made after each article in the same
     * way.
     */
    ArrayList<TWXPage> portpages = new ArrayList<TWXPage>();
    /**
     * The landscape page being filled. getLandOrPortrait returns it while addToPortrait is false,
     * and page-level widget lists are attached to it.
     */
    TWXPage landpage = new TWXPage();
    /**
     * The portrait page being filled. getLandOrPortrait returns it while addToPortrait is true.
     */
    TWXPage portpage = new TWXPage();

    /**
     * The most recently built button. parseAction reads it to copy dimensions and add actions
     * while parsingButtons is true.
     */
    private TWXButton button;
    /**
     * Buttons of the open buttons element. The list is created at the buttons start tag, so a
     * button outside one makes add throw, and startElement catches and logs the error.
     */
    private ArrayList<TWXButton> buttons;
    /**
     * Movies of the open movies element. It is replaced at each movies start tag, so every
     * container receives its own list.
     */
    ArrayList<TWXMovie> movies = new ArrayList<TWXMovie>();
    /**
     * Pagelink buttons of the open pagelinks element. The list is created at its start tag.
     */
    private ArrayList<TWXButton> buttonsPagelinks;
    /**
     * Weboverlay buttons of the open weboverlays element. The list is created at its start tag.
     */
    private ArrayList<TWXButton> buttonsWeboverlays;
    /**
     * Multistates or slideshows of the open container. Both container elements share this list and
     * the multistate field.
     */
    ArrayList<TWXMultistate> multistates = new ArrayList<TWXMultistate>();
    /**
     * The multistate or slideshow being built. parseState also sets its fullscreen flag.
     */
    TWXMultistate multistate = null;
    /**
     * States of the current multistate. parseMultistate resets the list, so the states of separate
     * multistates never mix.
     */
    ArrayList<TWXState> states = new ArrayList<TWXState>();
    /**
     * The state being built. Widget lists that close while parsingState is true are attached to
     * it.
     */
    TWXState state = null;
    /**
     * True from the start of a button element to its end. It makes parseAction attach actions to
     * that button instead of wrapping each action in a new button.
     */
    private boolean parsingButtons;
    private boolean addStateToStates; // Whether the state being parsed is valid and should be added to the states list.
    /**
     * Weblink buttons of the open weblinks element. The list is created at its start tag.
     */
    private ArrayList<TWXButton> buttonsWeblinks;
    /**
     * Webviewers of the open webviewers element. The list is created at its start tag.
     */
    private ArrayList<TWXWebviewer> webviewers;
    /**
     * The scrollable being built. Widget lists that close inside it are attached to it, unless a
     * state is also open.
     */
    private TWXScrollable scrollable;
    /**
     * Scrollables of the open scrollables element. The list is attached to the current page when
     * the element closes.
     */
    private ArrayList<TWXScrollable> scrollables;
    /**
     * Standalone action buttons of the open actions element. Each one wraps a single action.
     */
    private ArrayList<TWXButton> buttonsActions;
    /**
     * Image sequences of the open imagesequences element.
     */
    private ArrayList<TWXImageSequence> sequences;
    /**
     * True from the start of a scrollable to its end. Closing widget lists then go to the
     * scrollable rather than the page, unless parsingState is also true.
     */
    private boolean parsingScrollable;
    /**
     * True from the start of a state to its end. This has the highest precedence when deciding
     * where closing widget lists go.
     */
    private boolean parsingState;
    /**
     * Sounds of the open sounds element. parseSound skips entries that isUnique finds in this
     * list.
     */
    ArrayList<TWXSound> sounds = new ArrayList<TWXSound>();
    /**
     * The text of the last title element. When landscape or portrait closes, it becomes the title
     * of that orientation's first page.
     */
    private String mTitle;
    /**
     * Supplies articleFile for every validity check and receives the layout dimensions from
     * parsePublication.
     */
    private final TWXDetailPageArticle twxDetailPageArticle;

    public TWXPublicationXmlHandler(Context context,
                                    TWXDetailPageArticle twxDetailPageArticle,
                                    String[] dimensions) {
        // Only the view and the dimensions are kept. All other state starts at the defaults of its
        // field.
        this.twxDetailPageArticle = twxDetailPageArticle;
        this.dimensions = dimensions;
    }


    /**
     * Returns the handler's own list. A later parse by the same handler clears and refills it.
     */
    public ArrayList<TWXArticle> getArticle() {
        return this.articles;
    }


    /**
     * Returns the settings object, including isValidPublication and the validation error recorded
     * while articles closed.
     */
    public TWXPublication getPublicationSettings() {
        return this.publication;
    }


    /**
     * SAX may deliver one text node across several calls, so each chunk is appended rather than
     * assigned.
     */
    @Override
    public void characters(char ch[], int start, int length) {
        if (buffering) {
            buff.append(ch, start, length);
        }
    }


    /**
     * Finishes the element that just closed. Most widget containers hand their collected list to
     * the innermost open owner, in the order state, then scrollable, then the current page.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) {

        // Nothing is finalized here. Articles are added as each one closes.
        if (localName.equalsIgnoreCase("publication")) {
            TWXLogger.debug("End parsing publication xml");

        } else if (localName.equalsIgnoreCase("article")) {

            // For dual orientation, only the first failing check in this chain is recorded for an
            // article. An article with 3 portrait and 4 landscape pages passes the first three
            // checks and records the page-count message. A later failing article calls
            // setValidationError again.
            if (this.publication.getBothOrientations().equals("both")) {

                if (!this.article.hasLandscapePages() && !this.article.hasPortraitPages()) {
                    publication.setValidPublication(false);
                    publication.setValidationError("Publication is dual orientation, article \"" + this.article.getName() + "\" is has no orientations");
                } else if (!this.article.hasLandscapePages()) {
                    publication.setValidPublication(false);
                    publication.setValidationError("Publication is dual orientation, article \"" + this.article.getName() + "\" is missing the landscape orientation");
                } else if (!this.article.hasPortraitPages()) {
                    publication.setValidPublication(false);
                    publication.setValidationError("Publication is dual orientation, article \"" + this.article.getName() + "\" is missing the portrait orientation");
                } else if (this.article.getPortraitPages().size() != this.article.getLandscapePages().size()) {
                    publication.setValidPublication(false);
                    publication.setValidationError("Publication is dual orientation, article \"" + this.article.getName() + "\" is having a different page count for both orientations");
                }
            }
            // A landscape-only publication needs landscape pages in every article. Portrait pages
            // are not checked here.
            if (this.publication.getBothOrientations().equals("landscape") && !this.article.hasLandscapePages()) {
                publication.setValidPublication(false);
                publication.setValidationError("Publication is landscape only, article \"" + this.article.getName() + "\" is missing the landscape orientation");
            }
            // A portrait-only publication needs portrait pages in every article. Landscape pages
            // are not checked here.
            if (this.publication.getBothOrientations().equals("portrait") && !this.article.hasPortraitPages()) {
                publication.setValidPublication(false);
                publication.setValidationError("Publication is portrait only, article \"" + this.article.getName() + "\" is missing the portrait orientation");
            }

            // Orientation errors only flag the publication. Whether the article itself is kept
            // depends solely on article.isValid.
            if (this.article.isValid()) {
                this.articles.add(this.article);
            }

            // Fresh article and page lists keep the next article from adding to the lists the
            // finished article already holds.
            this.article = new TWXArticle();
            this.landpages = new ArrayList<TWXPage>();
            this.portpages = new ArrayList<TWXPage>();
        } else if (localName.equalsIgnoreCase("name")) {
            buffering = false;
            // buff was created when name started. The text is copied only after buffering stops.
            article.setName(buff.toString());
        } else if (localName.equalsIgnoreCase("landscape")) {
            // Pages are handed over only if at least one valid page was collected, so an
            // orientation with no valid pages leaves the article without pages for it. mTitle may
            // still hold a title from an earlier element if this article had none.
            addToPortrait = true;
            if (landpages.size() != 0) {
                landpages.get(0).setTitle(this.mTitle);
                this.article.setLandscapePages(landpages);
            }
        } else if (localName.equalsIgnoreCase("portrait")) {
            addToPortrait = false;
            // Mirrors the landscape branch for portrait pages. The first portrait page receives
            // the same mTitle.
            if (portpages.size() != 0) {
                portpages.get(0).setTitle(this.mTitle);
                this.article.setPortraitPages(portpages);
            }
        } else if (localName.equalsIgnoreCase("title")) {
            buffering = false;
            // Kept in a field because it is applied to a page only when the orientation element
            // closes.
            this.mTitle = buff.toString();
        } else if (localName.equalsIgnoreCase("tagline")) {
            buffering = false;
            String tagline = buff.toString();
        } else if (localName.equalsIgnoreCase("articleURL")) {
            buffering = false;
            String articleUrl = buff.toString();
        } else if (localName.equalsIgnoreCase("page")) {
            // addToPortrait still holds the value set at the orientation start, so the page goes
            // to the matching list. It is added only if isValid accepts it for the article file
            // and layout type.
            if (!addToPortrait) {
                if (this.landpage.isValid("", this.twxDetailPageArticle.articleFile, publication.getPublicationXml())) {
                    this.landpages.add(this.landpage);
                }
            } else {
                if (this.portpage.isValid("", this.twxDetailPageArticle.articleFile, publication.getPublicationXml())) {
                    this.portpages.add(this.portpage);
                }
            }
        } else if (localName.equalsIgnoreCase("full")) {
            buffering = false;
            // Stores the buffered text as the full value of the current page for the active
            // orientation.
            getLandOrPortrait(addToPortrait).setFull(buff.toString());
        } else if (localName.equalsIgnoreCase("pagelinks")) {
            // A pagelinks element inside a state goes to the state, one inside a scrollable goes
            // to the scrollable, and otherwise it goes to the current page.
            if (parsingState) {
                state.addButtons(buttonsPagelinks);
            } else if (parsingScrollable) {
                scrollable.addButtons(buttonsPagelinks);
            } else {
                getLandOrPortrait(addToPortrait).addButtons(buttonsPagelinks);
            }

        } else if (localName.equalsIgnoreCase("weboverlays")) {
            // Uses the same precedence rule for weboverlays: state first, then scrollable, then
            // page.
            if (parsingState) {
                state.addButtons(buttonsWeboverlays);
            } else if (parsingScrollable) {
                scrollable.addButtons(buttonsWeboverlays);
            } else {
                getLandOrPortrait(addToPortrait).addButtons(buttonsWeboverlays);
            }

        } else if (localName.equalsIgnoreCase("movies")) {
            // Movies use setMovies rather than addButtons, with the same precedence of state,
            // scrollable and page.
            if (parsingState) {
                state.setMovies(movies);
            } else if (parsingScrollable) {
                scrollable.setMovies(movies);
            } else {
                getLandOrPortrait(addToPortrait).setMovies(movies);
            }

        } else if (localName.equalsIgnoreCase("movie")) {
            /* handled in parseMovies */
        } else if (localName.equalsIgnoreCase("multistates")) {
            // An empty multistates element leaves the page's multistates unchanged.
            if (multistates.size() > 0)
                getLandOrPortrait(addToPortrait).setMultistates(multistates);
        } else if (localName.equalsIgnoreCase("multistate")) {
            // A multistate is kept only if it is valid and has at least one accepted state. It
            // receives the states list built since parseMultistate ran.
            if (multistate.isValid() && states.size() > 0) {
                multistate.setStates(states);
                multistates.add(multistate);
            }
        } else if (localName.equalsIgnoreCase("state")) {
            // addStateToStates was decided in parseState. Clearing parsingState makes later
            // closing lists go to the scrollable or page again.
            if (addStateToStates)
                states.add(state);
            parsingState = false;
        } else if (localName.equalsIgnoreCase("weblinks")) {
            // Weblinks follow the same precedence of state, then scrollable, then page.
            if (parsingState) {
                state.addButtons(buttonsWeblinks);
            } else if (parsingScrollable) {
                scrollable.addButtons(buttonsWeblinks);
            } else {
                getLandOrPortrait(addToPortrait).addButtons(buttonsWeblinks);
            }

        } else if (localName.equalsIgnoreCase("webviewers")) {
            // Webviewers follow the same precedence of state, then scrollable, then page.
            if (parsingState) {
                state.setWebviewers(webviewers);
            } else if (parsingScrollable) {
                scrollable.setWebviewers(webviewers);
            } else {
                getLandOrPortrait(addToPortrait).setWebviewers(webviewers);
            }

        } else if (localName.equalsIgnoreCase("scrollables")) {
            // Scrollables always attach to the current page.
            getLandOrPortrait(addToPortrait).setScrollables(scrollables);
        } else if (localName.equalsIgnoreCase("scrollable")) {
            // Widget lists that close after this point go to the page again.
            parsingScrollable = false;
        } else if (localName.equalsIgnoreCase("slideshows")) {
            // Unlike multistates, slideshows are set even when the list is empty.
            getLandOrPortrait(addToPortrait).setMultistates(multistates);
        } else if (localName.equalsIgnoreCase("slideshow")) {
            // Applies the same acceptance rule as multistate: the slideshow must be valid and have
            // at least one state.
            if (multistate.isValid() && states.size() > 0) {
                multistate.setStates(states);
                multistates.add(multistate);
            }
        } else if (localName.equalsIgnoreCase("actions")) {
            // Standalone action buttons follow the same precedence of state, then scrollable, then
            // page.
            if (parsingState) {
                state.addButtons(buttonsActions);
            } else if (parsingScrollable) {
                scrollable.addButtons(buttonsActions);
            } else {
                getLandOrPortrait(addToPortrait).addButtons(buttonsActions);
            }
        } else if (localName.equalsIgnoreCase("sounds")) {
            // Sounds follow the same precedence of state, then scrollable, then page.
            if (parsingState) {
                state.setSounds(sounds);
            } else if (parsingScrollable) {
                scrollable.setSounds(sounds);
            } else {
                getLandOrPortrait(addToPortrait).setSounds(sounds);
            }

        } else if (localName.equalsIgnoreCase("imagesequences")) {
            // Image sequences always attach to the current page.
            getLandOrPortrait(addToPortrait).setImagessequences(sequences);
        } else if (localName.equalsIgnoreCase("button")) {
            // Action elements after this point use their own coordinates again instead of the
            // button's.
            parsingButtons = false;
        } else if (localName.equalsIgnoreCase("buttons")) {
            // Buttons that passed isValid in parseButtons are attached to the state, scrollable or
            // page.
            if (parsingState) {
                state.addButtons(buttons);
            } else if (parsingScrollable) {
                scrollable.addButtons(buttons);
            } else {
                getLandOrPortrait(addToPortrait).addButtons(buttons);
            }
        }
    }


    /**
     * Builds the object or list for each opening tag. The catch turns any exception that escapes a
     * helper into a log entry, so one malformed element is skipped and the parse goes on.
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        try {
            if (localName.equalsIgnoreCase("publication")) {
                // Clearing keeps a repeated parse with this handler from adding to the articles of
                // the earlier one.
                this.articles.clear();
                parsePublication(atts);
            } else if (localName.equalsIgnoreCase("article")) {
                // The article exists before its attributes are read and before any child element
                // refers to it.
                this.article = new TWXArticle();
                this.parseArticle(atts);
            } else if (localName.equalsIgnoreCase("name")) {
                // Starts capturing text for name, which endElement stores as the article name.
                buff = new StringBuffer("");
                buffering = true;
            } else if (localName.equalsIgnoreCase("landscape")) {
                // Pages that follow belong to landscape.
                addToPortrait = false;
            } else if (localName.equalsIgnoreCase("portrait")) {
                // Pages that follow belong to portrait.
                addToPortrait = true;
            } else if (localName.equalsIgnoreCase("title")) {
                buff = new StringBuffer("");
                buffering = true;
            } else if (localName.equalsIgnoreCase("tagline")) {
                buff = new StringBuffer("");
                buffering = true;
            } else if (localName.equalsIgnoreCase("articleURL")) {
                buff = new StringBuffer("");
                buffering = true;
            } else if (localName.equalsIgnoreCase("pages")) {
                // The count is set only when the attribute exists. A non-numeric value throws and
                // is logged by the catch below.
                if (atts.getValue("count") != null)
                    this.article.setPagescount(Integer.parseInt(atts.getValue("count")));
            } else if (localName.equalsIgnoreCase("page")) {
                // parsePage replaces landpage or portpage, so widgets that follow attach to the
                // new page.
                parsePage(atts);
            } else if (localName.equalsIgnoreCase("thumb")) {
                // Text is captured, but endElement has no thumb branch, so buffering stays on
                // until another element changes it.
                buff = new StringBuffer("");
                buffering = true;
            } else if (localName.equalsIgnoreCase("full")) {
                buff = new StringBuffer("");
                buffering = true;
            } else if (localName.equalsIgnoreCase("pagelinks")) {
                // A new list per element keeps buttons from reaching a container that has already
                // been handed its list.
                this.buttonsPagelinks = new ArrayList<TWXButton>();
            } else if (localName.equalsIgnoreCase("pagelink")) {
                parsePagelinks(atts);
            } else if (localName.equalsIgnoreCase("weboverlays")) {
                this.buttonsWeboverlays = new ArrayList<TWXButton>();
            } else if (localName.equalsIgnoreCase("weboverlay")) {
                parseWeboverlay(atts);
            } else if (localName.equalsIgnoreCase("movies")) {
                movies = new ArrayList<TWXMovie>();
            } else if (localName.equalsIgnoreCase("movie")) {
                parseMovies(atts);
            } else if (localName.equalsIgnoreCase("multistates")) {
                multistates = new ArrayList<TWXMultistate>();
            } else if (localName.equalsIgnoreCase("multistate")) {
                // parseMultistate creates another TWXMultistate and resets states, so the object
                // made on this line is replaced.
                multistate = new TWXMultistate();
                parseMultistate(atts);
            } else if (localName.equalsIgnoreCase("state")) {
                // parseState decides whether this state will be kept at its end tag.
                parseState(atts);
            } else if (localName.equalsIgnoreCase("weblinks")) {
                buttonsWeblinks = new ArrayList<TWXButton>();
            } else if (localName.equalsIgnoreCase("weblink")) {
                parseWeblinks(atts);
            } else if (localName.equalsIgnoreCase("webviewers")) {
                webviewers = new ArrayList<TWXWebviewer>();
            } else if (localName.equalsIgnoreCase("webviewer")) {
                parseWebviewers(atts);
            } else if (localName.equalsIgnoreCase("scrollables")) {
                scrollables = new ArrayList<TWXScrollable>();
            } else if (localName.equalsIgnoreCase("scrollable")) {
                parseScrollables(atts);
            } else if (localName.equalsIgnoreCase("slideshows")) {
                // Slideshows share the multistates list and field with multistates, so both end up
                // in setMultistates.
                multistates = new ArrayList<TWXMultistate>();
            } else if (localName.equalsIgnoreCase("slideshow")) {
                // Same handling as multistate: parseMultistate resets states and reads the
                // slideshow's attributes.
                multistate = new TWXMultistate();
                parseMultistate(atts);
            } else if (localName.equalsIgnoreCase("actions")) {
                buttonsActions = new ArrayList<TWXButton>();
            } else if (localName.equalsIgnoreCase("action")) {
                // How the action is placed depends on parsingButtons: inside a button it joins
                // that button, otherwise it gets a button of its own.
                parseAction(atts);
            } else if (localName.equalsIgnoreCase("sounds")) {
                sounds = new ArrayList<TWXSound>();
            } else if (localName.equalsIgnoreCase("sound")) {
                parseSound(atts);
            } else if (localName.equalsIgnoreCase("imagesequences")) {
                sequences = new ArrayList<TWXImageSequence>();
            } else if (localName.equalsIgnoreCase("imagesequence")) {
                parseImageSequence(atts);
            } else if (localName.equalsIgnoreCase("buttons")) {
                // Buttons collected here may receive actions from nested action elements.
                buttons = new ArrayList<TWXButton>();
            } else if (localName.equalsIgnoreCase("button")) {
                parseButtons(atts);
            }
        } catch (Exception e) {
            // Only the exception text is logged. Objects already built stay in place.
            TWXLogger.error(e.toString());
        }
    }


    /**
     * The playlist is copied only when the attribute is present.
     */
    private void parseArticle(Attributes atts) {
        if (atts.getValue("backgroundMusicPlaylist") != null)
            this.article.setBackgroundMusicPlaylist(atts.getValue("backgroundMusicPlaylist"));
    }


    /**
     * Sets the layout type and the width and height from the constructor's dimensions, and copies
     * the other recognized attributes into publication. width and height are reset to 1024x768
     * first, so an earlier parse has no effect.
     */
    private void parsePublication(Attributes atts) {
        width = 1024;
        height = 768;
        // Each attribute is tested against every known name, so their order does not matter.
        for (int i = 0; i < atts.getLength(); i++) {
            String name = atts.getLocalName(i);
            if (name.equalsIgnoreCase("orientations")) {
                this.publication.setBothOrientations(atts.getValue(i));
            }
            if (name.equalsIgnoreCase("number")) {
                this.publication.setNumber(atts.getValue(i));
            }
            if (name.equalsIgnoreCase("name")) {
                this.publication.setName(atts.getValue(i));
            }
            if (name.equalsIgnoreCase("horizontalOnly")) {
                // Boolean attributes are true only when their value is "yes", ignoring case.
                this.publication.setHorizontalOnly(parseBoolean(atts.getValue(i)));
            }
            // Validity is reset once per attribute, before any article is parsed, so a publication
            // element with no attributes leaves the previous flag and message in place.
            this.publication.setValidPublication(true);
            this.publication.setValidationError("");

            if (name.equalsIgnoreCase("showStatusBar")) {
                this.publication.setShowStatusBar(parseBoolean(atts.getValue(i)));
            }
            if (name.equalsIgnoreCase("scrubber")) {
                this.publication.setScrubber(parseBoolean(atts.getValue(i)));
            }
            if (name.equalsIgnoreCase("scrollEnabled")) {
                this.publication.setScrollEnabled(parseBoolean(atts.getValue(i)));
            }
            // Only the presence of the layout attribute matters. Its value is never read, and the
            // type is chosen from the constructor's dimensions.
            if (name.equalsIgnoreCase("layout")) {
                String dimW = "1024";
                String dimH = "768";
                String[] dimensions = this.dimensions;
                // A dimensions array of any other length keeps the strings "1024" and "768".
                if (dimensions.length == 2) {
                    dimW = dimensions[0];
                    dimH = dimensions[1];
                }
                // The exact string pair selects the type. {"667","375"} gives PHONE_M, while
                // {"375","667"} matches no branch and falls through to TABLET_IPAD.
                if (dimW.equals("568") && dimH.equals("320")) {
                    this.publication.setPublicationXml(TWXPublicationUtil.XmlTypes.PHONE_S);
                } else if (dimW.equals("667") && dimH.equals("375")) {
                    this.publication.setPublicationXml(TWXPublicationUtil.XmlTypes.PHONE_M);
                } else if (dimW.equals("736") && dimH.equals("414")) {
                    this.publication.setPublicationXml(TWXPublicationUtil.XmlTypes.PHONE_L);
                } else if (dimW.equals("1024") && dimH.equals("600")) {
                    this.publication.setPublicationXml(TWXPublicationUtil.XmlTypes.TABLET_ANDROID7);
                } else if (dimW.equals("1280") && dimH.equals("800")) {
                    this.publication.setPublicationXml(TWXPublicationUtil.XmlTypes.TABLET_ANDROID10);
                } else {
                    this.publication.setPublicationXml(TWXPublicationUtil.XmlTypes.TABLET_IPAD);
                }

                // The view receives the dimensions in their given order. A non-numeric string
                // throws here, and startElement logs it, so the rest of the attributes are
                // skipped.
                this.twxDetailPageArticle.setDimensions(Integer.parseInt(dimW), Integer.parseInt(dimH));

                // width always takes the larger value. {"375","667"} yields width 667 and height
                // 375, the same as {"667","375"}.
                if (Integer.parseInt(dimW) > Integer.parseInt(dimH)) {
                    width = Integer.parseInt(dimW);
                    height = Integer.parseInt(dimH);
                } else {
                    width = Integer.parseInt(dimH);
                    height = Integer.parseInt(dimW);
                }
            }
            if (name.equalsIgnoreCase("version")) {
                this.publication.setVersion(atts.getValue(i));
            }
            if (name.equalsIgnoreCase("readingStyle")) {
                this.publication.setReadingStyle(atts.getValue(i));
            }
        }
    }


    /**
     * Replaces the current page for the active orientation and decides whether it is long.
     * Landscape pages are compared against height minus getXmlCorrection. With a 1280x800 layout
     * and a correction of 48, the limit is 752, so a page of 755 is long. Portrait pages are
     * compared against width, so with width 1280 a page must exceed 1282.
     */
    private void parsePage(Attributes atts) {
        try {
            // A page is long when its height exceeds the available xml height plus a small margin.
            if (!addToPortrait) {
                landpage = new TWXPage();
                // The number stays the raw attribute string. A missing attribute gives null.
                landpage.setNumber(atts.getValue("number"));
                landpage.setWidth(width(atts));
                landpage.setHeight(height(atts));
                boolean longPage = isLongPage(landpage.getHeight(), height - getXmlCorrection(width, height));
                landpage.setLongPage(longPage);
            } else {
                portpage = new TWXPage();
                portpage.setNumber(atts.getValue("number"));
                portpage.setWidth(width(atts));
                portpage.setHeight(height(atts));
                boolean longPage = isLongPage(portpage.getHeight(), width);
                portpage.setLongPage(longPage);
            }
        } catch (Exception e) {
            // After a failure the page keeps whatever was set before the throw, and endElement
            // still validates it when page closes.
            TWXLogger.error("Error parsing a page " + e.toString());
        }
    }

    /**
     * Returns the amount subtracted from the landscape available height: 0, 96 or 48. 0 applies
     * when the type is a phone or isiPadXml matches w and h. 96 applies when the type's name is
     * "2560x1600". 48 applies otherwise, including when no type resolves.
     */
    private int getXmlCorrection(int w, int h) {
        TWXPublicationUtil.XmlTypes publicationXmlType = TWXPublicationUtil.getPublicationXmlType(this.publication.getPublicationXml());
        if (publicationXmlType != null) {
            // Looks up the type again, with the same argument as above, to read isPhone.
            boolean phone = TWXPublicationUtil.getPublicationXmlType(this.publication.getPublicationXml()).isPhone();
            // Called with the handler's width and height, so the larger side must be 1024 for this
            // to match.
            boolean isiPadXml = isiPadXml(w, h);
            // phone and iPad layouts need no correction
            if (phone || isiPadXml) {
                return 0;
            }
            if (publicationXmlType.getName().equalsIgnoreCase("2560x1600"))
                return 96;
        }
        return 48;
    }

    /**
     * Builds one button carrying a single pagelink action, with its target page and article read
     * from the attributes. The validity check sits outside the try, so a button left partly filled
     * by a logged error is still added if isValid accepts it.
     */
    private void parsePagelinks(Attributes atts) {
        button = new TWXButton();
        try {
            button.setX(x(atts));
            button.setY(y(atts));
            button.setW(width(atts));
            button.setH(height(atts));

            TWXAction action = new TWXAction();
            action.setActionWidget("pagelink");

            for (int i = 0; i < atts.getLength(); i++) {
                // Lowercasing with Locale.ENGLISH gives the same result on every device locale, so
                // the literal comparisons below match regardless of the attribute's case.
                String name = atts.getLocalName(i).toLowerCase(Locale.ENGLISH);
                if (name.equals("page"))
                    action.setPage(atts.getValue(i));
                if (name.equals("article"))
                    action.setArticle(atts.getValue(i));
            }

            button.addAction(action);
        } catch (Exception e) {
            TWXLogger.error("Error parsing a pagelink " + e.toString());
        }
        if (button.isValid("", this.twxDetailPageArticle.articleFile)) {
            buttonsPagelinks.add(button);
        }
    }


    /**
     * Builds one button with a weboverlay action. The popup rectangle is scaled for the layout in
     * the same way as the button's own x, y, w and h. A non-numeric popup or opacity value stops
     * the attribute loop and is logged.
     */
    private void parseWeboverlay(Attributes atts) {
        button = new TWXButton();
        try {
            button.setX(x(atts));
            button.setY(y(atts));
            button.setW(width(atts));
            button.setH(height(atts));

            TWXAction action = new TWXAction();
            action.setActionWidget("weboverlay");

            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i).toLowerCase(Locale.ENGLISH);
                if (name.equals("url"))
                    action.setUrl(parseUrl(atts.getValue(i)));
                if (name.equals("xpopup"))
                    action.setPopupX(TWXPublicationUtil.getEffectiveDimension(Double.parseDouble(atts.getValue(i)), publication.getPublicationXml()));
                if (name.equals("ypopup"))
                    action.setPopupY(TWXPublicationUtil.getEffectiveDimension(Double.parseDouble(atts.getValue(i)), publication.getPublicationXml()));
                if (name.equals("wpopup"))
                    action.setPopupW(TWXPublicationUtil.getEffectiveDimension(Double.parseDouble(atts.getValue(i)), publication.getPublicationXml()));
                if (name.equals("hpopup"))
                    action.setPopupH(TWXPublicationUtil.getEffectiveDimension(Double.parseDouble(atts.getValue(i)), publication.getPublicationXml()));
                // name is already lowercase, so the camel-case constant is lowercased before
                // equals is used.
                if (name.equals("userInteractionAllowed".toLowerCase(Locale.ENGLISH)))
                    action.setUserInteractionAllowed(parseBoolean(atts.getValue(i)));
                if (name.equals("scaleToFit".toLowerCase(Locale.ENGLISH)))
                    action.setScaleToFit(parseBoolean(atts.getValue(i)));
                if (name.equals("showScrollbars".toLowerCase(Locale.ENGLISH)))
                    action.setShowScrollbars(parseBoolean(atts.getValue(i)));
                if (name.equals("showLoadingIndicator".toLowerCase(Locale.ENGLISH)))
                    action.setShowLoadingIndicator(parseBoolean(atts.getValue(i)));
                if (name.equals("backgroundColor".toLowerCase(Locale.ENGLISH)))
                    action.setBackgroundColor(atts.getValue(i));
                if (name.equals("backgroundOpacity".toLowerCase(Locale.ENGLISH)))
                    action.setBackgroundOpacity(Double.parseDouble(atts.getValue(i)));
                if (name.equals("analyticsName".toLowerCase(Locale.ENGLISH)))
                    action.setAnalyticsName(atts.getValue(i));

            }

            button.addAction(action);
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a weboverlay element " + e.toString());
        }
        // Runs even after a logged error, as in parsePagelinks.
        if (button.isValid("", this.twxDetailPageArticle.articleFile)) {
            buttonsWeboverlays.add(button);
        }

    }


    /**
     * Builds a movie from its scaled rectangle and attributes. The URL comes from the attribute
     * named "movie". Because the validity check is inside the try, a movie whose id or delay fails
     * to parse is never added.
     */
    private void parseMovies(Attributes atts) {
        movie = new TWXMovie();

        try {
            movie.setX(x(atts));
            movie.setY(y(atts));
            movie.setW(width(atts));
            movie.setH(height(atts));

            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i).toLowerCase(Locale.ENGLISH);

                // name is already lowercase. The comparison ignores case anyway, and the
                // lowercased constants below give the same match.
                if (name.equalsIgnoreCase("id"))
                    movie.setId(Integer.parseInt(atts.getValue(i)));

                if (name.equalsIgnoreCase("movie"))
                    movie.setUrl(atts.getValue(i));

                if (name.equalsIgnoreCase("auto"))
                    movie.setAutoplay(parseBoolean(atts.getValue(i)));

                if (name.equalsIgnoreCase("controls"))
                    movie.setShowControls(parseBoolean(atts.getValue(i)));

                if (name.equalsIgnoreCase("loop"))
                    movie.setLoop(parseBoolean(atts.getValue(i)));

                if (name.equalsIgnoreCase("delay"))
                    movie.setDelay(Float.parseFloat(atts.getValue(i)));

                if (name.equalsIgnoreCase("fullScreen".toLowerCase(Locale.ENGLISH)))
                    movie.setPlayFullscreen(parseBoolean(atts.getValue(i)));

                if (name.equalsIgnoreCase("returnToPosterFrame".toLowerCase(Locale.ENGLISH)))
                    movie.setReturnToPosterFrame(parseBoolean(atts.getValue(i)));

                if (name.equalsIgnoreCase("analyticsName".toLowerCase(Locale.ENGLISH)))
                    movie.setAnalyticsName(atts.getValue(i));
            }
            if (movie.isValid("", this.twxDetailPageArticle.articleFile)) {
                movies.add(movie);
            }
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a movie element " + e.toString());
        }

    }


    /**
     * Starts a new multistate or slideshow and a new states list for its children. The id
     * attribute is required: a missing or non-numeric id throws before the rectangle and the other
     * attributes are read, leaving a mostly empty object for the isValid check at the end tag.
     */
    private void parseMultistate(Attributes atts) {
        states = new ArrayList<TWXState>();
        multistate = new TWXMultistate();
        try {
            multistate.setId(Integer.parseInt(atts.getValue("id")));
            multistate.setX(x(atts));
            multistate.setY(y(atts));
            multistate.setW(width(atts));
            multistate.setH(height(atts));

            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i).toLowerCase(Locale.ENGLISH);
                // Indicator, interaction, playback and analytics settings are each copied only
                // when their attribute is present.
                if (name.equals("showscrollviewindicator".toLowerCase(Locale.ENGLISH))) {
                    multistate.setShowScrollViewIndicator(parseBoolean(atts.getValue(i)));
                }
                if (name.equals("scrollviewindicatoropacity".toLowerCase(Locale.ENGLISH))) {
                    multistate.setScrollViewIndicatorOpacity(Double.parseDouble(atts.getValue(i)));
                }
                if (name.equals("scrollViewIndicatorActiveColor".toLowerCase(Locale.ENGLISH))) {
                    multistate.setScrollViewIndicatorActiveColor(atts.getValue(i));
                }
                if (name.equals("scrollViewIndicatorInactiveColor".toLowerCase(Locale.ENGLISH))) {
                    multistate.setScrollViewIndicatorInactiveColor(atts.getValue(i));
                }
                if (name.equals("scrollViewIndicatorBackgroundColor".toLowerCase(Locale.ENGLISH))) {
                    multistate.setScrollViewIndicatorBackgroundColor(atts.getValue(i));
                }
                if (name.equals("userInteractionAllowed".toLowerCase(Locale.ENGLISH))) {
                    multistate.setUserInteractionAllowed(parseBoolean(atts.getValue(i)));
                }
                if (name.equals("showScrollBars".toLowerCase(Locale.ENGLISH))) {
                    multistate.setShowScrollBars(parseBoolean(atts.getValue(i)));
                }
                if (name.equals("initialSlide".toLowerCase(Locale.ENGLISH))) {
                    multistate.setInitialSlide(atts.getValue(i));
                }
                if (name.equals("transitionStyle".toLowerCase(Locale.ENGLISH))) {
                    multistate.setTransitionStyle(atts.getValue(i));
                }
                if (name.equals("autoPlay".toLowerCase(Locale.ENGLISH))) {
                    multistate.setAutoPlay(parseBoolean(atts.getValue(i)));
                }
                // A non-numeric delay or interval throws and stops the loop, so later attributes
                // are not applied.
                if (name.equals("delay".toLowerCase(Locale.ENGLISH))) {
                    multistate.setDelay(Double.parseDouble(atts.getValue(i)));
                }
                if (name.equals("interval".toLowerCase(Locale.ENGLISH))) {
                    multistate.setInterval(Double.parseDouble(atts.getValue(i)));
                }
                if (name.equals("tapPlayPause".toLowerCase(Locale.ENGLISH))) {
                    multistate.setTapPlayPause(parseBoolean(atts.getValue(i)));
                }
                if (name.equals("loop".toLowerCase(Locale.ENGLISH))) {
                    multistate.setLoop(parseBoolean(atts.getValue(i)));
                }
                if (name.equals("analyticsName".toLowerCase(Locale.ENGLISH))) {
                    multistate.setAnalyticsName(atts.getValue(i));
                }

                if (name.equals("transitionDuration".toLowerCase(Locale.ENGLISH))) {
                    // The value is read again by name. The default of 1000 applies only when the
                    // attribute is present but empty.
                    multistate.setTransitionDuration(parseDoubleAttribute("transitionDuration", atts, 1000));
                }

                // parseState later overwrites this flag according to whether each state has a full
                // image.
                if (name.equals("allowFullScreen".toLowerCase(Locale.ENGLISH))) {
                    multistate.setShowFullscreen(parseBoolean(atts.getValue(i)));
                }
                if (name.equalsIgnoreCase("fullScreenBackgroundColor")) {
                    multistate.setFullScreenBackgroundColor(atts.getValue(i));
                }

            }
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a multistate element " + e.toString());
        }

    }


    /**
     * Starts a state and marks it as open, so nested widget lists attach to it. The file and full
     * attributes are resolved for the current layout by getQualifiedFilename.
     */
    private void parseState(Attributes atts) {
        state = new TWXState();
        addStateToStates = true;
        parsingState = true;
        try {
            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i).toLowerCase(Locale.ENGLISH);
                // Attribute names are lowercased before the switch, and names not listed are
                // ignored.
                switch (name) {
                    case "file":
                        state.setFile(TWXPublicationUtil.getQualifiedFilename(atts.getValue(i), this.publication.getPublicationXml()));
                        break;
                    case "name":
                        state.setName(atts.getValue(i));
                        break;
                    case "full":
                        state.setFull(TWXPublicationUtil.getQualifiedFilename(atts.getValue(i), this.publication.getPublicationXml()));
                        break;
                    case "scale":
                        // A non-numeric scale throws, skipping the fullscreen and validity steps
                        // below.
                        state.setScale(Float.parseFloat(atts.getValue(i)));
                        break;
                }
            }
            multistate.setShowFullscreen(!state.getFull().equals("")); // Fullscreen is only offered when the state has a full image.
            // Each state overwrites the multistate's fullscreen flag, so the last state to reach
            // this point decides it. If an attribute threw above, this line never runs and
            // addStateToStates stays true from the start of the method.
            addStateToStates = state.isValid(multistate.isShowFullscreen(), "", twxDetailPageArticle.articleFile);
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a State element" + e.toString());
        }
    }


    /**
     * Builds one button with a weblink action whose URL passes through parseUrl. The button is
     * validated and added even after a logged error.
     */
    private void parseWeblinks(Attributes atts) {
        button = new TWXButton();
        try {
            button.setX(x(atts));
            button.setY(y(atts));
            button.setW(width(atts));
            button.setH(height(atts));

            TWXAction action = new TWXAction();
            action.setActionWidget("weblink");

            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i);
                if (name.equalsIgnoreCase("url"))
                    action.setUrl(parseUrl(atts.getValue(i)));
            }

            button.addAction(action);
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a weblink element " + e.toString());
        }

        if (button.isValid("", this.twxDetailPageArticle.articleFile)) {
            buttonsWeblinks.add(button);
        }

    }


    /**
     * The webviewer is a local variable, not a field, since no child element refers to it. It is
     * validated and added even after a logged error.
     */
    private void parseWebviewers(Attributes atts) {
        TWXWebviewer webviewer = new TWXWebviewer();
        try {
            webviewer.setX(x(atts));
            webviewer.setY(y(atts));
            webviewer.setW(width(atts));
            webviewer.setH(height(atts));

            // The URL is normalized by parseUrl, and each boolean is true only for "yes".
            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i);
                if (name.equalsIgnoreCase("url"))
                    webviewer.setUrl(parseUrl(atts.getValue(i)));
                if (name.equalsIgnoreCase("userInteractionAllowed"))
                    webviewer.setUserInteractionAllowed(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("transparent"))
                    webviewer.setTransparent(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("scaleToFit"))
                    webviewer.setScaleToFit(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("showScrollbars"))
                    webviewer.setShowScrollbars(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("openLinksInline"))
                    webviewer.setOpenLinksInline(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("showLoadingIndicator"))
                    webviewer.setShowLoadingIndicator(parseBoolean(atts.getValue(i)));
            }
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a webviewer element " + e.toString());
        }
        if (webviewer.isValid("", this.twxDetailPageArticle.articleFile)) {
            this.webviewers.add(webviewer);
        }
    }


    /**
     * Starts a scrollable and sets parsingScrollable until its end tag, so nested widgets attach
     * to it. The content rectangle is scaled in the same way as x, y, w and h.
     */
    private void parseScrollables(Attributes atts) {
        this.scrollable = new TWXScrollable();
        this.parsingScrollable = true;
        try {
            scrollable.setX(x(atts));
            scrollable.setY(y(atts));
            scrollable.setW(width(atts));
            scrollable.setH(height(atts));

            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i);
                // The file is resolved for the current layout, like state files.
                if (name.equalsIgnoreCase("file"))
                    scrollable.setFile(TWXPublicationUtil.getQualifiedFilename(atts.getValue(i), this.publication.getPublicationXml()));
                if (name.equalsIgnoreCase("contentX"))
                    scrollable.setContentX(TWXPublicationUtil.getEffectiveDimension(Double.parseDouble(atts.getValue(i)), this.publication.getPublicationXml()));
                if (name.equalsIgnoreCase("contentY"))
                    scrollable.setContentY(TWXPublicationUtil.getEffectiveDimension(Double.parseDouble(atts.getValue(i)), this.publication.getPublicationXml()));
                if (name.equalsIgnoreCase("contentWidth"))
                    scrollable.setContentW(TWXPublicationUtil.getEffectiveDimension(Double.parseDouble(atts.getValue(i)), this.publication.getPublicationXml()));
                if (name.equalsIgnoreCase("contentHeight"))
                    scrollable.setContentH(TWXPublicationUtil.getEffectiveDimension(Double.parseDouble(atts.getValue(i)), this.publication.getPublicationXml()));
                if (name.equalsIgnoreCase("showScrollbars"))
                    scrollable.setShowScrollbars(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("enablePaging"))
                    scrollable.setEnablePaging(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("enableZooming"))
                    scrollable.setEnableZooming(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("analyticsName"))
                    scrollable.setAnalyticsName(atts.getValue(i));
            }
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a scrollable element" + e.toString());
        }
        // Added to scrollables at the start tag, before its nested widgets exist. They are
        // attached to the same object later.
        if (scrollable.isValid("", this.twxDetailPageArticle.articleFile)) {
            this.scrollables.add(scrollable);
        }
    }


    /**
     * Works in two modes. Inside a button, the action's own rectangle is not read, and it takes
     * the enclosing button's dimensions and joins that button. Outside a button, it reads its own
     * rectangle and is wrapped in a new button of the same size, which goes into buttonsActions.
     */
    private void parseAction(Attributes atts) {
        TWXAction action = new TWXAction();
        try {
            if (!parsingButtons) {
                action.setX(x(atts));
                action.setY(y(atts));
                action.setW(width(atts));
                action.setH(height(atts));
            }

            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i);
                if (name.equalsIgnoreCase("action"))
                    action.setActionWidget(atts.getValue(i));
                if (name.equalsIgnoreCase("option"))
                    action.setOption(atts.getValue(i));
                if (name.equalsIgnoreCase("slideshow"))
                    action.setSlideshow(atts.getValue(i));
                if (name.equalsIgnoreCase("slide"))
                    action.setSlide(atts.getValue(i));
                // movie and sound are parsed as numbers, not names.
                if (name.equalsIgnoreCase("movie"))
                    action.setMovie(Double.parseDouble(atts.getValue(i)));
                if (name.equalsIgnoreCase("loop"))
                    action.setLoop(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("sound"))
                    action.setSound(Double.parseDouble(atts.getValue(i)));
                if (name.equalsIgnoreCase("article"))
                    action.setArticle(atts.getValue(i));
                if (name.equalsIgnoreCase("page"))
                    action.setPage(atts.getValue(i));
                // Unlike weblinks and weboverlays, this URL is stored without parseUrl.
                if (name.equalsIgnoreCase("url"))
                    action.setUrl(atts.getValue(i));
            }
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a action element" + e.toString());
        }

        // Copied before isValid, since in button mode the action has no dimensions of its own.
        if (parsingButtons)
            action.copyDimensionsFromButton(button);

        if (action.isValid()) {
            if (parsingButtons) {
                button.addAction(action);
            } else {
                // Replacing the shared button field is harmless here because parsingButtons is
                // false, so no open button element needs it.
                button = new TWXButton();
                button.setX(action.getX());
                button.setY(action.getY());
                button.setW(action.getW());
                button.setH(action.getH());
                button.addAction(action);
                buttonsActions.add(button);
            }
        }
    }


    /**
     * Builds a sound from its required numeric id, its scaled rectangle and its attributes. The
     * URL comes from the attribute named "movie". A missing id throws before the rectangle is set.
     */
    private void parseSound(Attributes atts) {
        sound = new TWXSound();
        try {
            sound.setId(Integer.parseInt(atts.getValue("id")));
            sound.setX(x(atts));
            sound.setY(y(atts));
            sound.setW(width(atts));
            sound.setH(height(atts));

            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i);
                if (name.equalsIgnoreCase("auto"))
                    sound.setAuto(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("loop"))
                    sound.setLoop(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("delay"))
                    sound.setDelay(Float.parseFloat(atts.getValue(i)));
                if (name.equalsIgnoreCase("movie"))
                    sound.setUrl(atts.getValue(i));
                if (name.equalsIgnoreCase("analyticsName"))
                    sound.setAnalyticsName(atts.getValue(i));
            }
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a sound element " + e.toString());
        }

        if (sound.isValid("", this.twxDetailPageArticle.articleFile)) {
            if (isUnique(sounds, sound)) { // Skip duplicate sounds.
                sounds.add(sound);
            }
        }
    }

    /**
     * Two sounds count as the same when their URLs match ignoring case and their x and y are
     * equal, whatever their sizes. A sound "A.MP3" at (10, 20) is therefore rejected when "a.mp3"
     * at (10, 20) is already listed.
     */
    private boolean isUnique(ArrayList<TWXSound> sounds, TWXSound sound) {
        for (TWXSound toCheck : sounds) {
            if (toCheck.getUrl().equalsIgnoreCase(sound.getUrl()) &&
                    toCheck.getX() == sound.getX() &&
                    toCheck.getY() == sound.getY()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds an image sequence. Its scaled rectangle is truncated to whole numbers by the int
     * casts, so an x of 10.7 becomes 10.
     */
    private void parseImageSequence(Attributes atts) {
        imagesequence = new TWXImageSequence();
        try {
            imagesequence.setX((int) x(atts));
            imagesequence.setY((int) y(atts));
            imagesequence.setW((int) width(atts));
            imagesequence.setH((int) height(atts));
            // Looping is on unless the element has a loop attribute whose value is not "yes".
            imagesequence.setLoop(true);

            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i);
                if (name.equalsIgnoreCase("basepath"))
                    imagesequence.setBasepath(atts.getValue(i));
                if (name.equalsIgnoreCase("format"))
                    imagesequence.setFormat(atts.getValue(i));
                if (name.equalsIgnoreCase("count"))
                    imagesequence.setCount(Integer.parseInt(atts.getValue(i)));
                if (name.equalsIgnoreCase("reverse"))
                    imagesequence.setReverse(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("loop"))
                    imagesequence.setLoop(parseBoolean(atts.getValue(i)));
                if (name.equalsIgnoreCase("analyticsName"))
                    imagesequence.setAnalyticsName(atts.getValue(i));

                if (name.equalsIgnoreCase("allowSwiping")) {
                    imagesequence.setAllowSwiping(parseBoolean(atts.getValue(i)));
                }
                if (name.equalsIgnoreCase("tapPlayPause")) {
                    imagesequence.setTapPlayPause(parseBoolean(atts.getValue(i)));
                }
                if (name.equalsIgnoreCase("autoPlay")) {
                    imagesequence.setAutoPlay(parseBoolean(atts.getValue(i)));
                }
                if (name.equalsIgnoreCase("interval")) {
                    imagesequence.setInterval(Float.parseFloat(atts.getValue(i)));
                }
                if (name.equalsIgnoreCase("delay")) {
                    imagesequence.setDelay(Float.parseFloat(atts.getValue(i)));
                }
            }
        } catch (Exception e) {
            TWXLogger.error("Error when parsing a imagesequence element " + e.toString());
        }

        // Runs even after a logged error, as in the button parsers.
        if (imagesequence.isValid("", this.twxDetailPageArticle.articleFile)) {
            sequences.add(imagesequence);
        }
    }


    /**
     * Starts a button and sets parsingButtons, so following action elements attach to it. The
     * click image is resolved for the layout, while normal is stored as given. Errors here are
     * logged at debug level, not error level.
     */
    private void parseButtons(Attributes atts) {
        button = new TWXButton();
        parsingButtons = true;
        try {
            button.setX(x(atts));
            button.setY(y(atts));
            button.setW(width(atts));
            button.setH(height(atts));

            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i);
                if (name.equalsIgnoreCase("normal"))
                    button.setNormal(atts.getValue(i));
                if (name.equalsIgnoreCase("click"))
                    button.setClick(TWXPublicationUtil.getQualifiedFilename(atts.getValue(i), this.publication.getPublicationXml()));
            }
        } catch (Exception e) {
            TWXLogger.debug("Error when parsing a button element " + e.toString());
        }

        // Only valid buttons join the list, but the button field and parsingButtons are set either
        // way, so nested actions still attach to this button.
        if (button.isValid("", this.twxDetailPageArticle.articleFile))
            buttons.add(button);

    }

    private TWXPage getLandOrPortrait(boolean portrait) {
        // false selects the landscape page and true selects the portrait page.
        return !portrait ? landpage : portpage;
    }


    private boolean parseBoolean(String name, Attributes atts) {
        // Returns true only for "yes", ignoring case. A missing attribute makes getValue return
        // null, so toLowerCase throws.
        return atts.getValue(name).toLowerCase(Locale.ENGLISH).equals("yes");
    }


    private boolean parseBoolean(String yesorno) {
        // "YES" and "Yes" give true, and any other text, including "true", gives false.
        return yesorno.toLowerCase(Locale.ENGLISH).equals("yes");
    }

    private String parseUrl(String url) {
        if (url.startsWith("goto_") || url.startsWith("go_to_")) return url;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return "http://" + url;
        }
        return url;
    }

    /**
     * Reads "width", falling back to "w", and scales the value for the current layout type.
     */
    private double width(Attributes atts) {
        double dimension = caseCheck("width", "w", atts);
        return TWXPublicationUtil.getEffectiveDimension(dimension, this.publication.getPublicationXml());
    }

    /**
     * Reads "height", falling back to "h", and scales the value in the same way.
     */
    private double height(Attributes atts) {
        double dimension = caseCheck("height", "h", atts);
        return TWXPublicationUtil.getEffectiveDimension(dimension, this.publication.getPublicationXml());
    }

    /**
     * Reads "x", falling back to "X", and scales the value in the same way.
     */
    private double x(Attributes atts) {
        double dimension = caseCheck("x", "X", atts);
        return TWXPublicationUtil.getEffectiveDimension(dimension, this.publication.getPublicationXml());
    }

    /**
     * Reads "y", falling back to "Y", and scales the value in the same way.
     */
    private double y(Attributes atts) {
        double dimension = caseCheck("y", "Y", atts);
        return TWXPublicationUtil.getEffectiveDimension(dimension, this.publication.getPublicationXml());
    }

    /**
     * Parses the first attribute name if it has a non-empty value and the second otherwise. When
     * both are absent, Double.parseDouble(null) throws a NullPointerException, which the caller's
     * try catches and logs.
     */
    private double caseCheck(String first, String second, Attributes atts) {
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second))
            return 0;

        if (TextUtils.isEmpty(atts.getValue(first))) {
            return Double.parseDouble(atts.getValue(second));
        } else {
            return Double.parseDouble(atts.getValue(first));
        }
    }

    /**
     * The default is returned for a missing or empty attribute. Any other value must parse as a
     * double or the call throws.
     */
    private double parseDoubleAttribute(String name, Attributes atts, double returnValueWhenNotPresent) {

        if (TextUtils.isEmpty(atts.getValue(name))) {
            return returnValueWhenNotPresent;
        } else
            return Double.parseDouble(atts.getValue(name));
    }

    /**
     * @param height page height
     * @param max    available height
     * @return whether the height is greater than the available height plus the margin
     */
    private boolean isLongPage(double height, int max) {
        // The comparison is strict: with max 752, a height of 754 is not long but 754.5 is.
        return height > (max + LONGPAGE_DETECTION_MARGIN);
    }

    private boolean isiPadXml(int widthXml, int heightXml) {
        // Matches only a width of 1024 with a height of 768 or 748.
        return widthXml == 1024 && (heightXml == 768 || heightXml == 748);
    }
}
