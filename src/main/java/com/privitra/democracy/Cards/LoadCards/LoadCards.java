/*
 * Builds the game's card deck on each construction and keeps it, with a short list of compulsory
 * cards, in static fields that getCards and getCompulsoryCards return. The constructor first
 * rebuilds the compulsory list through loadCompulsoryCards, then appends every card in a fixed
 * order through addToLinkedList. Each card pairs two Option objects, made by initializeOptions,
 * with a text, a drawable and two flags. Random draws set one card's variant and many cards'
 * follow-up links, so each new LoadCards produces a differently wired deck and replaces the one
 * before it. Links are the same resource strings used as other cards' texts, so a follow-up is
 * named by the text its card shows.
 */
package com.privitra.democracy.Cards.LoadCards;

import android.content.Context;
import android.widget.Toast;

import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.MainPolicies;
import com.privitra.democracy.R;
import com.privitra.democracy.StartActivity;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Random;

/**
 * Each instance writes into the same static lists rather than into its own fields. As a result,
 * only the deck from the most recent construction can be reached through the static getters.
 */
public class LoadCards{
    /**
     * The main deck, replaced by an empty list and refilled on each constructor call. Card order
     * is the order of the addToLinkedList calls below, which does not follow the resource numbers
     * (card34txt is added before card33txt, for example). getCards hands out this list itself, so
     * a change made through one caller is seen by every other caller.
     */
    private static LinkedList<CardAttributes> cards;
    public final static int prueba=1;
    /**
     * Cards kept apart from the main deck. Each loadCompulsoryCards call replaces this list, and
     * it then holds zero, one or two cards depending on the ads setting, a saved file and the
     * endless mode.
     */
    private static LinkedList<CardAttributes> compulsoryCards;
    public static CardAttributes wildCard;
    /**
     * Set from the constructor argument. The card-building code reads its resource strings through
     * the parameter, not through this field.
     */
    private Context context;

    // Mini packages are not merged into the main deck; every card is added to it directly.
    private void addAMiniPackageOfCardsToTheMainPackage(LinkedList<CardAttributes> cards){
    }

    /**
     * Returns a uniform value from 0 to bound-1. The bound must be positive, or nextInt throws
     * IllegalArgumentException. A new Random is made on every call, apart from the one the
     * constructor uses for the first card. For example, getRandomNumber(3) yields 0, 1 or 2, each
     * with odds of 1 in 3, so a three-case switch over it always runs one branch.
     */
    private int getRandomNumber(int bound){
        Random random=new Random();
        return random.nextInt(bound);
    }

    /**
     * The body runs top to bottom and appends one card per addToLinkedList call. The locals
     * linkedTo and linkedTo2 are shared by all cards: a value drawn by a switch stays in them
     * until the next switch overwrites it. A card that reads them with no fresh draw just before
     * therefore inherits an earlier card's result, so moving a switch or a card block can change
     * which cards share a follow-up.
     */
    public LoadCards(Context context){
        Random random=new Random();
        // case0, case0false and the two requirements0 arrays belong to the first card only and are
        // passed without cloning. Each later card clones emptyCase and requirements instead, so
        // its writes start from zeros and leave the templates untouched.
        int[] case0=new int[]{0,0};
        // Two-entry zero template. It is never written, so every clone taken from it starts as
        // {0,0}.
        int[] emptyCase=new int[]{0,0};
        int[] case0false=new int[]{0,0};
        int[] requirements0true=new int[]{0,0,0,0};
        int[] requirements0false=new int[]{0,0,0,0};
        // -0 is simply 0 for an int, so this template is four zeros, the same as
        // requirements0false. Every later card clones it once per option, so setting an entry for
        // one card cannot carry over to the next card.
        int[] requirements = {-0,-0,-0,-0};

        // Holds the follow-up card text picked by the latest switch. It starts empty, and some
        // draws set it to null, which the options then receive as "no link".
        String linkedTo="";

        this.context=context;

        // Runs before the deck is built, so every construction also resets compulsoryCards, even
        // though the constructor never reads that list itself.
        loadCompulsoryCards(context);

        // A new list on every construction, so an earlier deck is dropped rather than extended. It
        // has to be assigned here, before the first addToLinkedList call, because that helper
        // appends to this static field.
        cards=new LinkedList<>();
        LinkedList<CardAttributes> miniPackage=new LinkedList<>();

        // A coin flip picks one of two versions of card0txt; both have the same text, drawable and
        // option texts. Heads: the first option's case array becomes {2,0}, its requirements stay
        // all 0 and its Happiness is (0,0,2,0). Tails: the case array stays {0,0}, the first
        // option's requirements become all -1 and its Happiness is (-3,-3,0,-3). In both versions
        // the second option is all zeros.
        if (random.nextBoolean()){
            case0[0]=2;
            // Arguments to addToLinkedList, in order: the card text, the drawable, the option
            // built with truthiness true, the option built with truthiness false, then the
            // available and executable flags. Both flags are false for this card.
            addToLinkedList(context.getString(R.string.card0txt), R.drawable.cartamaquina, initializeOptions(
                            context.getString(R.string.option0txt), case0, new Happiness(0, 0, 2, 0), requirements0true, true, null
                    ),
                    initializeOptions(context.getString(R.string.option1txt), case0false, new Happiness(0, 0, 0, 0),
                            requirements0false, false, null), false, false);
        }else {
            case0[0]=0;

            requirements0true[0]=-1;
            requirements0true[1]=-1;
            requirements0true[2]=-1;
            requirements0true[3]=-1;

            addToLinkedList(context.getString(R.string.card0txt), R.drawable.cartamaquina, initializeOptions(
                            context.getString(R.string.option0txt), case0, new Happiness(-3, -3, 0, -3), requirements0true, true, null
                    ),
                    initializeOptions(context.getString(R.string.option1txt), case0false, new Happiness(0, 0, 0, 0), requirements0false, false, null),
                    false, false);
        }

        addAMiniPackageOfCardsToTheMainPackage(miniPackage);
        miniPackage=new LinkedList<>();

        // Every later card repeats this pattern. It clones two case arrays and two requirements
        // arrays, one of each per option, then sets only the entries that should differ from zero.
        // The array numbers do not track the string resource numbers; for example, arrays numbered
        // 2 belong to card6txt.
        int[] case1true=emptyCase.clone();
        int[] case1false=emptyCase.clone();
        int[] requirements1true=requirements.clone();
        int[] requirements1false=requirements.clone();

        // For card1txt, the first option's requirements end as {-1,0,1,0} and its case array as
        // {1,0}. The second option keeps zero arrays, and its Happiness is (2,1,-3,-1).
        requirements1true[0]=-1;
        requirements1true[2]=1;

        case1true[0]=1;
        case1false[0]=0;

        addToLinkedList(context.getString(R.string.card1txt), R.drawable.cartaalerta, initializeOptions(
                context.getString(R.string.option2txt),
                case1true, new Happiness(-3, -3, 2, -2), requirements1true, true, null
                ),
                initializeOptions(context.getString(R.string.option3txt), case1false, new Happiness(2, 1, -3, -1), requirements1false, false, null),
                false, false);
        miniPackage=new LinkedList<>();

        int[]case2true=emptyCase.clone();
        int[]case2false=emptyCase.clone();
        int[]requirements2true=requirements.clone();
        int[]requirements2false=requirements.clone();

        // For card6txt, the first option ends with case {-1,-1} and requirements all 1. The second
        // option's arrays stay zero, so it carries only a Happiness change of (0,-2,1,-1).
        case2true[1]=-1;
        case2true[0]=-1;

        requirements2true[0]=1;
        requirements2true[1]=1;
        requirements2true[2]=1;
        requirements2true[3]=1;

        addToLinkedList(context.getString(R.string.card6txt), R.drawable.cartasmedicas, initializeOptions(
                context.getString(R.string.option12txt), case2true, new Happiness(0, 2, -2, 1), requirements2true, true, null
                ),
                initializeOptions(context.getString(R.string.option13txt), case2false, new Happiness(0, -2, 1, -1), requirements2false, false, null),
                false, false);
        addAMiniPackageOfCardsToTheMainPackage(miniPackage);

        int[]case3true=emptyCase.clone();
        int[]case3false=emptyCase.clone();
        int[]requirements3true=requirements.clone();
        int[]requirements3false=requirements.clone();

        // For card2txt, the first option is built with truthiness false and the second with
        // truthiness true. They are still passed by position into the optionTrue and optionFalse
        // slots. Both options link to card17txt, so either choice leads there. The second option
        // carries case {1,-1} and requirements {0,0,-1,0}.
        requirements3false[2]=-1;

        case3false[0]=1;
        case3false[1]=-1;

        addToLinkedList(context.getString(R.string.card2txt), R.drawable.cartaalerta, initializeOptions(
                context.getString(R.string.option4txt), case3true, new Happiness(0, 0, -3, 0), requirements3true, false, context.getString(R.string.card17txt)
                ),
                initializeOptions(context.getString(R.string.option5txt), case3false, new Happiness(1, 1, 3, 1), requirements3false, true, context.getString(R.string.card17txt)),
                false, false);

        int[]case4true=emptyCase.clone();
        int[]case4false=emptyCase.clone();
        int[]requirements4true=requirements.clone();
        int[]requirements4false=requirements.clone();

        // For card17txt, both options get case {-4,0}. The card is added with available=true. Its
        // second option's link is a literal text rather than a string resource, so it changes with
        // no translation.
        case4true[0]=-4;
        case4false[0]=-4;

        addToLinkedList(context.getString(R.string.card17txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option34txt),case4true,new Happiness(0,0,1,1),requirements4true,true,null),
                initializeOptions(context.getString(R.string.option35txt),case4false,new Happiness(1,1,0,0),requirements4false,false,
                        "Los aliados demandan nuestro apoyo!"),true,false);

        int[] case5true=emptyCase.clone();
        int[] case5false=emptyCase.clone();
        int[] requirements5true=requirements.clone();
        int[] requirements5false=requirements.clone();

        // For card3txt, the first option gets case {0,3} and requirements {0,0,0,-1}. The second
        // option keeps a zero case array but gets requirements {0,1,0,0}. Each option therefore
        // carries one different nonzero requirement.
        case5true[1]=3;
        requirements5false[1]=1;
        requirements5true[3]=-1;

        addToLinkedList(context.getString(R.string.card3txt),R.drawable.cartacompanygrowing,initializeOptions(context.getString(R.string.option6txt),
                case5true,new Happiness(-2,-1,0,3),requirements5true,true,null),
                initializeOptions(context.getString(R.string.option7txt),case5false,new Happiness(3,2,0,-1),requirements5false,false,null),false,false);

        int[]case7true=emptyCase.clone();
        int[]case7false=emptyCase.clone();
        int[]requirements7true=requirements.clone();
        int[]requirements7false=requirements.clone();

        // For card4txt, only the first option's case changes, to {0,-1}. Neither option links
        // onward, and both flags are false.
        case7true[1]=-1;

        addToLinkedList(context.getString(R.string.card4txt),R.drawable.cartaalerta,initializeOptions(context.getString(R.string.option8txt),
                case7true,new Happiness(-1,0,2,-1),requirements7true,true,null),
                initializeOptions(context.getString(R.string.option9txt),case7false,new Happiness(0,0,-2,0),requirements7false,false,null),false,false);

        int[]case8false=emptyCase.clone();
        int[]case8true=emptyCase.clone();
        int[]requirements8false=requirements.clone();
        int[]requirements8true=requirements.clone();

        // For card5txt, the arrays named true are filled (case {0,-2}, requirements all 1) but go
        // to the second option, which is the one built with truthiness true. The first option
        // takes the untouched false arrays with truthiness false.
        case8true[1]=-2;
        requirements8true[0]=1;
        requirements8true[1]=1;
        requirements8true[2]=1;
        requirements8true[3]=1;

        addToLinkedList(context.getString(R.string.card5txt),R.drawable.cartasmedicas,initializeOptions(context.getString(R.string.option10txt),case8false,
                new Happiness(-2,-1,0,1),requirements8false,false,null),initializeOptions(context.getString(R.string.option11txt),case8true,
                new Happiness(2,1,0,-2),requirements8true,true,null),false,false);

        int[]case10true=emptyCase.clone();
        int[]case10false=emptyCase.clone();
        int[]requirements10true=requirements.clone();
        int[]requirements10false=requirements.clone();

        case10true[1]=-1;
        // For card7txt, the second option requires all -1 while the first option's requirements
        // stay zero. The first option's case becomes {0,-1}.
        requirements10false[0]=-1;
        requirements10false[1]=-1;
        requirements10false[2]=-1;
        requirements10false[3]=-1;

        addToLinkedList(context.getString(R.string.card7txt),R.drawable.cartasmedicas,
                initializeOptions(context.getString(R.string.option14txt),case10true,new Happiness(0,1,1,-1),requirements10true,true,null),
                initializeOptions(context.getString(R.string.option15txt),case10false,new Happiness(0,-1,0,0),requirements10false,false,null),false,false);

        int[]case11true=emptyCase.clone();
        int[]case11false=emptyCase.clone();
        int[]requirements11true=requirements.clone();
        int[]requirements11false=requirements.clone();
        // For card8txt, only the first option links onward, to card16txt, which is added further
        // down with available=true. The second option has no link.
        case11true[1]=-2;
        addToLinkedList(context.getString(R.string.card8txt),R.drawable.cartamaquina,
                initializeOptions(context.getString(R.string.option16txt),case11true,new Happiness(0,1,1,-1),requirements11true,true,
                context.getString(R.string.card16txt)),initializeOptions(context.getString(R.string.option17txt),case11false,new Happiness(0,-1,-1,1),
                requirements11false,false,null),false,false);

        int[]case12true=emptyCase.clone();
        int[]case12false=emptyCase.clone();
        int[]requirements12true=requirements.clone();
        int[]requirements12false=requirements.clone();

        // For card9txt, requirements12true ends as {0,0,-1,0}; the explicit zeros only restate
        // what the clone already holds. The case array becomes {-2,-1}.
        case12true[1]=-1;
        case12true[0]=-2;
        requirements12true[0]=0;
        requirements12true[1]=0;
        requirements12true[2]=-1;
        requirements12true[3]=0;

        addToLinkedList(context.getString(R.string.card9txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option18txt),case12true,new Happiness(-2,-1,2,0),requirements12true,true,null),
                initializeOptions(context.getString(R.string.option19txt),case12false,new Happiness(1,1,-2,0),requirements12false,false,null),false,false);

        int[]case13true=emptyCase.clone();
        int[]case13false=emptyCase.clone();
        int[]requirements13true=requirements.clone();
        int[]requirements13false=requirements.clone();

        // For card10txt, the first option's case ends as {-2,0} and its requirements as
        // {0,0,-2,0}. The second option stays neutral apart from Happiness (0,-1,0,0).
        case13true[1]=0;
        case13true[0]=-2;
        requirements13true[0]=0;
        requirements13true[1]=0;
        requirements13true[2]=-2;
        requirements13true[3]=0;

        addToLinkedList(context.getString(R.string.card10txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option20txt),case13true,new Happiness(2,2,1,-2),requirements13true,true,null),
                initializeOptions(context.getString(R.string.option21txt),case13false,new Happiness(0,-1,0,0),requirements13false,false,null),false,false);

        int[]case14true=emptyCase.clone();
        int[]case14false=emptyCase.clone();
        int[]requirements14true=requirements.clone();
        int[]requirements14false=requirements.clone();
        case14true[1]=-2;

        // Picks the follow-up for card11txt's first option: card18txt, card19txt or card20txt,
        // each with odds of 1 in 3. getRandomNumber(3) returns only 0 to 2, so one branch always
        // runs and the empty starting value of linkedTo is never used here.
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card18txt);
                break;
            case 1:linkedTo=context.getString(R.string.card19txt);
                break;
            case 2:linkedTo=context.getString(R.string.card20txt);
                break;
        }
        // card11txt is added with available=false and executable=true. Its second option has no
        // link, but its seventh argument names card11txt itself. Several options of card18txt,
        // card19txt and card20txt pass the same card11txt name as their seventh argument.
        addToLinkedList(context.getString(R.string.card11txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option22txt),case14true,new Happiness(0,1,0,1),requirements14true,true,linkedTo),
                initializeOptions(context.getString(R.string.option23txt),case14false,new Happiness(0,0,0,0),requirements14false,false,null,
                        context.getString(R.string.card11txt)),false,true);

        int[]case15true=emptyCase.clone();
        int[]case15false=emptyCase.clone();
        int[]requirements15true=requirements.clone();
        int[]requirements15false=requirements.clone();

        // For card12txt, the second option is again the one with truthiness true; it carries case
        // {0,-3} and Happiness (2,2,0,-3). The first option keeps a zero case array and has
        // Happiness (-1,-1,0,1).
        case15true[1]=0;
        case15false[1]=-3;

        addToLinkedList(context.getString(R.string.card12txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option25txt),case15true,new Happiness(-1,-1,0,1),requirements15true,false,null),
                initializeOptions(context.getString(R.string.option24txt),case15false,new Happiness(2,2,0,-3),requirements15false,true,null),false,false);

        int[]case16true=emptyCase.clone();
        int[]case16false=emptyCase.clone();
        int[]requirements16true=requirements.clone();
        int[]requirements16false=requirements.clone();

        // card13txt uses the same Happiness pair and truthiness order as card12txt, but adds
        // requirements. The first option needs all -1. The second needs {0,-1,-1,0} and gets case
        // {0,-2}.
        case16false[1]=-2;
        requirements16false[0]=0;
        requirements16false[1]=-1;
        requirements16false[2]=-1;
        requirements16false[3]=0;

        requirements16true[0]=-1;
        requirements16true[1]=-1;
        requirements16true[2]=-1;
        requirements16true[3]=-1;

        addToLinkedList(context.getString(R.string.card13txt),R.drawable.cartasmedicas,
                initializeOptions(context.getString(R.string.option27txt),case16true,new Happiness(-1,-1,0,1),requirements16true,false,null),
                initializeOptions(context.getString(R.string.option26txt),case16false,new Happiness(2,2,0,-3),requirements16false,true,null),false,false);

        int[]case17true = emptyCase.clone();
        int[]case17false = emptyCase.clone();
        int[]requirements17true = requirements.clone();
        int[]requirements17false = requirements.clone();
        // For card14txt, both options have Happiness all zero. Only the first option changes case,
        // to {0,2}, and it links to card41txt, a card added further down.
        case17true[1]=2;

        addToLinkedList(context.getString(R.string.card14txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option28txt),case17true,new Happiness(0,0,0,0),requirements17true,true,context.getString(R.string.card41txt)),
                initializeOptions(context.getString(R.string.option29txt),case17false,new Happiness(0,0,0,0),requirements17false,false,null),false,false);

        int[]case19true = emptyCase.clone();
        int[]case19false = emptyCase.clone();
        int[]requirements19true = requirements.clone();
        int[]requirements19false = requirements.clone();
        // card16txt is the target of card8txt's first option and is added with available=true. Its
        // first option sets case {0,5}, and neither option links onward.
        case19true[1]=5;

        addToLinkedList(context.getString(R.string.card16txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option33txt),case19true,new Happiness(1,1,1,2),requirements19true,true,null),
                initializeOptions(context.getString(R.string.option32txt),case19false,new Happiness(3,2,1,-3),requirements19false,false,null),true,false);

        int[] case20true = emptyCase.clone();
        int[] case20false = emptyCase.clone();
        int[] requirements20true = requirements.clone();
        int[] requirements20false = requirements.clone();

        // The second case entry of card18txt's first option is drawn from 0 to 4, so it varies
        // from deck to deck; a draw of 3, for example, gives {0,3}. Neither option has a link, and
        // both name card11txt as their seventh argument.
        case20true[1]=getRandomNumber(5);

        addToLinkedList(context.getString(R.string.card18txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option6txt),case20true,new Happiness(-1,-1,2,2),requirements20true,true,null,
                        context.getString(R.string.card11txt)),initializeOptions(context.getString(R.string.option7txt),case20false,new Happiness(3,2,1,0),
                        requirements20false,false,null,context.getString(R.string.card11txt)),true,false);

        int[] case21true = emptyCase.clone();
        int[] case21false = emptyCase.clone();
        int[] requirements21true = requirements.clone();
        int[] requirements21false = requirements.clone();

        // For card19txt, the first option has case {0,-2} and links to card18txt. The second
        // option has case {0,1}, no link, and card11txt as its seventh argument.
        case21true[1]=-2;
        case21false[1]=1;

        addToLinkedList(context.getString(R.string.card19txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option36txt),case21true,new Happiness(0,1,0,-1),requirements21true,true,
                        context.getString(R.string.card18txt)),initializeOptions(context.getString(R.string.option37txt),case21false,
                        new Happiness(0,0,0,0),requirements21false,false,null,context.getString(R.string.card11txt)),true,false);

        // A fresh draw for card20txt's second option: card18txt, card19txt or card20txt, each 1 in
        // 3. That option can therefore lead back to card20txt itself.
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card18txt);
                break;
            case 1:linkedTo=context.getString(R.string.card19txt);
                break;
            case 2:linkedTo=context.getString(R.string.card20txt);
                break;
        }

        int[] case22true = emptyCase.clone();
        int[] case22false = emptyCase.clone();
        int[] requirements22true = requirements.clone();
        int[] requirements22false = requirements.clone();

        // For card20txt, the first option has no link and names card11txt. The second option has
        // case {0,-2}, Happiness (1,1,1,2) and the link drawn just above.
        case22true[1]=0;
        case22false[1]=-2;

        addToLinkedList(context.getString(R.string.card20txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option38txt),case22true,new Happiness(-1,-1,0,0),requirements22true,true,null,
                        context.getString(R.string.card11txt))
                ,initializeOptions(context.getString(R.string.option39txt),case22false,new Happiness(1,1,1,2),requirements22false,false,linkedTo)
                ,true,false);

        int[] case23true = emptyCase.clone();
        int[] case23false = emptyCase.clone();
        int[] requirements23true = requirements.clone();
        int[] requirements23false = requirements.clone();

        case23true[1]=3;
        case23false[1]=-1;
        // This null-or-card23txt draw feeds card21txt's first option. card22txt's first option
        // also reads linkedTo with no new draw, so in any one deck the two options share the same
        // follow-up. Adding a switch on linkedTo between the two card blocks would break that
        // pairing.
        switch (getRandomNumber(2)){
            case 0:linkedTo=null;
                break;
            case 1:linkedTo=context.getString(R.string.card23txt);
                break;
        }

        // card21txt is added with available=false. Its first option, case {0,3}, follows the draw
        // above. Its second option, case {0,-1}, always links to card22txt.
        addToLinkedList(context.getString(R.string.card21txt),R.drawable.cartamaquina,
                initializeOptions(context.getString(R.string.option40txt),case23true,new Happiness(1,1,1,1),requirements23true,true,linkedTo),
                initializeOptions(context.getString(R.string.option41txt),case23false,new Happiness(0,0,0,0),requirements23false,false,context.getString(R.string.card22txt))
                ,false,false);

        int[] case24true = emptyCase.clone();
        int[] case24false = emptyCase.clone();
        int[] requirements24true = requirements.clone();
        int[] requirements24false = requirements.clone();

        // For card22txt, the first option has case {0,3} and reuses the card21txt draw. The second
        // option has no link and Happiness (1,1,0,0).
        case24true[1]=3;
        case24false[1]=0;

        addToLinkedList(context.getString(R.string.card22txt),R.drawable.cartamaquina,
                initializeOptions(context.getString(R.string.option42txt),case24true,new Happiness(0,0,0,0),requirements24true,true,linkedTo),
                initializeOptions(context.getString(R.string.option43txt),case24false,new Happiness(1,1,0,0),requirements24false,false,null)
                ,true,false);

        int[] case25true = emptyCase.clone();
        int[] case25false = emptyCase.clone();
        int[] requirements25true = requirements.clone();
        int[] requirements25false = requirements.clone();

        // For card23txt, requirements25true ends as {-1,-2,0,-2}, and requirements25false gets
        // {0,0,-1,0}. The first option has case {0,-2} and links to card24txt. The second option
        // links back to card23txt itself, so choosing it can bring the same card up again.
        case25true[1]=-2;
        requirements25true[0]=-1;
        requirements25true[1]=-2;
        requirements25false[2]=-1;
        requirements25true[3]=-2;

        case25false[1]=0;

        addToLinkedList(context.getString(R.string.card23txt),R.drawable.cartamaquina,
                initializeOptions(context.getString(R.string.option44txt),case25true,new Happiness(1,1,1,1),requirements25true,true,
                        context.getString(R.string.card24txt)),initializeOptions(context.getString(R.string.option45txt),case25false,
                        new Happiness(-2,-2,-2,-1),requirements25false,false,context.getString(R.string.card23txt))
                ,true,false);

        int[] case26true = emptyCase.clone();
        int[] case26false = emptyCase.clone();
        int[] requirements26true = requirements.clone();
        int[] requirements26false = requirements.clone();

        // For card24txt, both options link to card25txt. The first option has case {0,-2} and
        // requirements {-1,0,0,0}. The second option has requirements {0,0,0,-1} and a Happiness
        // of (-2,-2,-2,-1).
        case26true[1]=-2;
        requirements26true[0]=-1;
        requirements26false[3]=-1;
        case26false[1]=0;

        addToLinkedList(context.getString(R.string.card24txt),R.drawable.cartamaquina,
                initializeOptions(context.getString(R.string.option46txt),case26true,new Happiness(1,1,1,1),requirements26true,true,
                        context.getString(R.string.card25txt)),initializeOptions(context.getString(R.string.option47txt),case26false,
                        new Happiness(-2,-2,-2,-1),requirements26false,false,context.getString(R.string.card25txt))
                ,true,false);

        int[] case27true = emptyCase.clone();
        int[] case27false = emptyCase.clone();
        int[] requirements27true = requirements.clone();
        int[] requirements27false = requirements.clone();

        case27true[1]=2;
        case27false[1]=-1;
        // A fresh null-or-card23txt draw, each 1 in 2, for card25txt's first option. In half of
        // all decks, card25txt therefore loops back into card23txt.
        switch (getRandomNumber(2)){
            case 0:linkedTo=null;
                break;
            case 1:linkedTo=context.getString(R.string.card23txt);
                break;
        }

        addToLinkedList(context.getString(R.string.card25txt),R.drawable.cartamaquina,
                initializeOptions(context.getString(R.string.option48txt),case27true,new Happiness(0,0,1,1),requirements27true,true,linkedTo),
                initializeOptions(context.getString(R.string.option49txt),case27false,new Happiness(1,1,0,0),requirements27false,false,null)
                ,true,false);

        int[]case28true = emptyCase.clone();
        int[]case28false = emptyCase.clone();
        int[]requirements28true = requirements.clone();
        int[]requirements28false = requirements.clone();

        // card26txt's first option goes to card28txt or card29txt, each 1 in 2. Its second option
        // always links to card17txt. The card is added with executable=true, and several later
        // options name card26txt as their seventh argument.
        switch (getRandomNumber(2)){
            case 0:linkedTo=context.getString(R.string.card28txt);
                break;
            case 1:linkedTo=context.getString(R.string.card29txt);
                break;
        }

        addToLinkedList(context.getString(R.string.card26txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option50txt),case28true,new Happiness(1,0,5,0),requirements28true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option51txt),case28false,
                        new Happiness(-1,0,-3,1),requirements28false,false,context.getString(R.string.card17txt)),false,true);

        int[]case29true = emptyCase.clone();
        int[]case29false = emptyCase.clone();
        int[]requirements29true = requirements.clone();
        int[]requirements29false = requirements.clone();

        // Index 0 is written twice, and the second write wins, so card27txt's second option is
        // built with case {2,-1}. Neither option links onward.
        case29false[0]=1;
        case29false[1]=-1;
        case29false[0]=2;

        addToLinkedList(context.getString(R.string.card27txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option52txt),case29true,new Happiness(1,1,2,1),requirements29true,true,null)
                ,initializeOptions(context.getString(R.string.option53txt),case29false,
                        new Happiness(2,2,3,0),requirements29false,false,null),false,false);

        int[]case30true = emptyCase.clone();
        int[]case30false = emptyCase.clone();
        int[]requirements30true = requirements.clone();
        int[]requirements30false = requirements.clone();

        // card30txt, card31txt or card32txt, each 1 in 3. The result feeds card28txt's first
        // option, whose case is {0,-2}; the second option has case {0,-1} and no link.
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card30txt);
                break;
            case 1:linkedTo=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo=context.getString(R.string.card32txt);
                break;
        }

        case30true[1]=-2;
        case30false[1]=-1;

        addToLinkedList(context.getString(R.string.card28txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option54txt),case30true,new Happiness(1,1,2,1),requirements30true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option55txt),case30false,
                        new Happiness(1,1,-2,1),requirements30false,false,null),true,false);

        int[]case31true = emptyCase.clone();
        int[]case31false = emptyCase.clone();
        int[]requirements31true = requirements.clone();
        int[]requirements31false = requirements.clone();

        // A separate draw with the same three targets, used by card29txt's second option. Its case
        // is written 3 and then 1 at index 0, so it ends as {1,0}. The first option has case
        // {-1,0} and no link.
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card30txt);
                break;
            case 1:linkedTo=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo=context.getString(R.string.card32txt);
                break;
        }

        case31true[0]=-1;
        case31false[0]=3;
        case31false[0]=1;

        addToLinkedList(context.getString(R.string.card29txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option56txt),case31true,new Happiness(0,0,-2,1),requirements31true,true,null)
                ,initializeOptions(context.getString(R.string.option57txt),case31false,
                        new Happiness(2,-1,2,-1),requirements31false,false,linkedTo),true,false);

        int[]case32true = emptyCase.clone();
        int[]case32false = emptyCase.clone();
        int[]requirements32true = requirements.clone();
        int[]requirements32false = requirements.clone();

        String linkedTo2="";

        // For card30txt's first option, card35txt, card36txt, card32txt or card31txt, each 1 in 4.
        switch (getRandomNumber(4)){
            case 0:linkedTo=context.getString(R.string.card35txt);
                break;
            case 1:linkedTo=context.getString(R.string.card36txt);
                break;
            case 2:linkedTo=context.getString(R.string.card32txt);
                break;
            case 3:linkedTo=context.getString(R.string.card31txt);
                break;
        }

        // For card30txt's second option, card32txt, card31txt or null, each 1 in 3. That option
        // also names card26txt as its seventh argument.
        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card32txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo2=null;
                break;
        }

        case32true[0]=-1;

        addToLinkedList(context.getString(R.string.card30txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option58txt),case32true,new Happiness(3,-1,3,-2),requirements32true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option59txt),case32false,
                        new Happiness(-1,2,-2,3),requirements32false,false,linkedTo2,context.getString(R.string.card26txt)),true,false);

        int[]case33true = emptyCase.clone();
        int[]case33false = emptyCase.clone();
        int[]requirements33true = requirements.clone();
        int[]requirements33false = requirements.clone();

        // card31txt's two options get the same link (card33txt or card34txt, each 1 in 2), the
        // same Happiness (1,0,1,0), zero arrays and the same card26txt argument. They differ only
        // in text and truthiness.
        switch (getRandomNumber(2)){
            case 0:linkedTo2=context.getString(R.string.card33txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card34txt);
                break;
        }
        addToLinkedList(context.getString(R.string.card31txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option60txt),case33true,new Happiness(1,0,1,0),requirements33true,true,linkedTo2,context.getString(R.string.card26txt))
                ,initializeOptions(context.getString(R.string.option61txt),case33false,
                        new Happiness(1,0,1,0),requirements33false,false,linkedTo2,context.getString(R.string.card26txt)),true,false);

        int[]case34true = emptyCase.clone();
        int[]case34false = emptyCase.clone();
        int[]requirements34true = requirements.clone();
        int[]requirements34false = requirements.clone();

        // card32txt repeats card31txt's pattern with a fresh card33txt-or-card34txt draw, so the
        // two cards may lead to different places in one deck.
        switch (getRandomNumber(2)){
            case 0:linkedTo2=context.getString(R.string.card33txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card34txt);
                break;
        }

        addToLinkedList(context.getString(R.string.card32txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option62txt),case34true,new Happiness(1,0,1,0),requirements34true,true,linkedTo2,context.getString(R.string.card26txt))
                ,initializeOptions(context.getString(R.string.option63txt),case34false,
                        new Happiness(1,0,1,0),requirements34false,false,linkedTo2,context.getString(R.string.card26txt)),true,false);

        int[]case35true = emptyCase.clone();
        int[]case35false = emptyCase.clone();
        int[]requirements35true = requirements.clone();
        int[]requirements35false = requirements.clone();

        // The two draws for card34txt, which is added before card33txt. The first option's link
        // comes from card30txt, card31txt or card32txt (each 1 in 3). The second option's link is
        // card32txt, card31txt or null (each 1 in 3).
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card30txt);
                break;
            case 1:linkedTo=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo=context.getString(R.string.card32txt);
                break;
        }

        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card32txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo2=null;
                break;
        }

        // card34txt's first option ends with case {2,-1}, and the second with {-1,0}. The second
        // option also names card26txt.
        case35true[0]=2;
        case35true[1]=-1;
        case35false[0]=-1;

        addToLinkedList(context.getString(R.string.card34txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option64txt),case35true,new Happiness(1,-1,1,-1),requirements35true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option65txt),case35false,
                        new Happiness(-2,0,-2,0),requirements35false,false,linkedTo2,context.getString(R.string.card26txt)),true,false);

        int[]case35btrue = emptyCase.clone();
        int[]case35bfalse = emptyCase.clone();
        int[]requirements35btrue = requirements.clone();
        int[]requirements35bfalse = requirements.clone();

        // card33txt gets its own pair of draws with the same odds as card34txt. Its first option
        // has case {1,0}, and its second uses the possibly null link.
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card30txt);
                break;
            case 1:linkedTo=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo=context.getString(R.string.card32txt);
                break;
        }

        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card32txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo2=null;
                break;
        }

        case35btrue[0]=1;

        addToLinkedList(context.getString(R.string.card33txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option68txt),case35btrue,new Happiness(2,0,2,0),requirements35btrue,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option69txt),case35bfalse,
                        new Happiness(1,1,1,1),requirements35bfalse,false,linkedTo2,context.getString(R.string.card26txt)),true,false);

        int[]case36btrue = emptyCase.clone();
        int[]case36bfalse = emptyCase.clone();
        int[]requirements36btrue = requirements.clone();
        int[]requirements36bfalse = requirements.clone();

        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card30txt);
                break;
            case 1:linkedTo=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo=context.getString(R.string.card32txt);
                break;
        }

        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card32txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo2=null;
                break;
        }

        // For card35txt, both options require all 2. The first option has case {3,4}, and the
        // second has {5,2}. Unlike its neighbours, the first option takes the possibly null
        // linkedTo2 together with card26txt, and the second takes linkedTo, which the switch above
        // always sets to a card.
        requirements36btrue[0]=2;
        requirements36btrue[1]=2;
        requirements36btrue[2]=2;
        requirements36btrue[3]=2;

        requirements36bfalse[0]=2;
        requirements36bfalse[1]=2;
        requirements36bfalse[2]=2;
        requirements36bfalse[3]=2;

        case36btrue[0]=3;
        case36btrue[1]=4;

        case36bfalse[0]=5;
        case36bfalse[1]=2;

        addToLinkedList(context.getString(R.string.card35txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option66txt),case36btrue,new Happiness(3,1,3,1),requirements36btrue,true,linkedTo2,context.getString(R.string.card26txt))
                ,initializeOptions(context.getString(R.string.option67txt),case36bfalse,
                        new Happiness(4,0,4,0),requirements36bfalse,false,linkedTo),true,false);

        int[] case36true = emptyCase.clone();
        int[] case36false = emptyCase.clone();
        int[] requirements36true = requirements.clone();
        int[] requirements36false = requirements.clone();

        // card36txt's first option goes to card36txt itself or to card35txt, each 1 in 2. The card
        // reuses the option68txt and option69txt texts and the Happiness values of card33txt.
        switch (getRandomNumber(2)){
            case 0:linkedTo=context.getString(R.string.card36txt);
                break;
            case 1:linkedTo=context.getString(R.string.card35txt);
                break;
        }

        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card32txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card31txt);
                break;
            case 2:linkedTo2=null;
                break;
        }

        case36true[0]=-1;

        addToLinkedList(context.getString(R.string.card36txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option68txt),case36true,new Happiness(2,0,2,0),requirements36true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option69txt),case36false,
                        new Happiness(1,1,1,1),requirements36false,false,linkedTo2,context.getString(R.string.card26txt)),true,false);

        int[]case37true = emptyCase.clone();
        int[]case37false = emptyCase.clone();
        int[]requirements37true = requirements.clone();
        int[]requirements37false = requirements.clone();
        // For card37txt, the first option has case {-1,0} and requires all 1. Neither option
        // links, and both flags are false.
        case37true[0]=-1;
        requirements37true[0]=1;
        requirements37true[1]=1;
        requirements37true[2]=1;
        requirements37true[3]=1;

        addToLinkedList(context.getString(R.string.card37txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option70txt),case37true,new Happiness(0,1,-1,2),requirements37true,true,null)
                ,initializeOptions(context.getString(R.string.option71txt),case37false,
                        new Happiness(0,-1,2,-1),requirements37false,false,null),false,false);

        int[] case38true = emptyCase.clone();
        int[] case38false = emptyCase.clone();
        int[] requirements38true = requirements.clone();
        int[] requirements38false = requirements.clone();

        // card38txt's first option links to card39txt. Its second option has no link and names
        // card38txt as its seventh argument. The card is added with executable=true.
        addToLinkedList(context.getString(R.string.card38txt),R.drawable.cartasmedicas,
                initializeOptions(context.getString(R.string.option72txt),case38true,new Happiness(1,1,1,1),requirements38true,true, context.getString(R.string.card39txt))
                ,initializeOptions(context.getString(R.string.option73txt),case38false,
                        new Happiness(-1,-1,0,0),requirements38false,false,null,context.getString(R.string.card38txt)),false,true);

        int[] case39true = emptyCase.clone();
        int[] case39false = emptyCase.clone();
        int[] requirements39true = requirements.clone();
        int[] requirements39false = requirements.clone();

        // Only a draw of 1 sets card42txt; draws of 0, 2 and 3 set null. card42txt therefore
        // follows with odds of 1 in 4.
        switch (getRandomNumber(4)){
            case 0:linkedTo=null;
                break;
            case 1:linkedTo=context.getString(R.string.card42txt);
                break;
            case 2:linkedTo=null;
                break;
            case 3:linkedTo=null;
                break;
        }

        // card40txt on a draw of 0 or 2 (odds 1 in 2), card41txt on 1 and card42txt on 3 (1 in 4
        // each).
        switch (getRandomNumber(4)){
            case 0:linkedTo2=context.getString(R.string.card40txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card41txt);
                break;
            case 2:linkedTo2=context.getString(R.string.card40txt);
                break;
            case 3:linkedTo2=context.getString(R.string.card42txt);
                break;
        }

        case39true[1]=-2;
        case39false[1]=-3;

        // For card39txt, the first option takes linkedTo2, and the second takes the mostly null
        // linkedTo. The cases are {0,-2} and {0,-3}, and both options name card38txt.
        addToLinkedList(context.getString(R.string.card39txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option74txt),case39true,new Happiness(0,0,0,1),requirements39true,true,linkedTo2,
                        context.getString(R.string.card38txt))
                ,initializeOptions(context.getString(R.string.option75txt),case39false,
                        new Happiness(0,0,0,1),requirements39false,false,linkedTo,context.getString(R.string.card38txt)),true,false);

        int[] case40true = emptyCase.clone();
        int[] case40false = emptyCase.clone();
        int[] requirements40true = requirements.clone();
        int[] requirements40false = requirements.clone();

        // A fresh draw for card40txt, again card42txt with odds of 1 in 4, else null. Both options
        // read it, so whichever option is chosen, the follow-up is the same.
        switch (getRandomNumber(4)){
            case 0:linkedTo=null;
                break;
            case 1:linkedTo=context.getString(R.string.card42txt);
                break;
            case 2:linkedTo=null;
                break;
            case 3:linkedTo=null;
                break;
        }

        case40true[1]=3;

        addToLinkedList(context.getString(R.string.card40txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option76txt),case40true,new Happiness(0,0,0,0),requirements40true,true,linkedTo,
                        context.getString(R.string.card38txt))
                ,initializeOptions(context.getString(R.string.option77txt),case40false,
                        new Happiness(0,0,0,0),requirements40false,false,linkedTo,context.getString(R.string.card38txt)),true,false);

        int[] case41true = emptyCase.clone();
        int[] case41false = emptyCase.clone();
        int[] requirements41true = requirements.clone();
        int[] requirements41false = requirements.clone();

        // card41txt gets a draw like card40txt's, shared by both options. card41txt is also the
        // target of card14txt's first option. Its second option sets case {0,3}.
        switch (getRandomNumber(4)){
            case 0:linkedTo=null;
                break;
            case 1:linkedTo=context.getString(R.string.card42txt);
                break;
            case 2:linkedTo=null;
                break;
            case 3:linkedTo=null;
                break;
        }

        case41false[1]=3;

        addToLinkedList(context.getString(R.string.card41txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option79txt),case41true,new Happiness(2,1,-1,-2),requirements41true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option78txt),case41false,
                        new Happiness(-2,-1,1,2),requirements41false,false,linkedTo),true,false);

        int[] case42true = emptyCase.clone();
        int[] case42false = emptyCase.clone();
        int[] requirements42true = requirements.clone();
        int[] requirements42false = requirements.clone();

        // card42txt's second option ends with case {0,-3000}. Its first option has Happiness
        // (-3,-3,-2,-4). Neither option links onward.
        case42false[1]=-3000;

        addToLinkedList(context.getString(R.string.card42txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option80txt),case42true,new Happiness(-3,-3,-2,-4),requirements42true,true,null)
                ,initializeOptions(context.getString(R.string.option81txt),case42false,
                        new Happiness(0,0,0,0),requirements42false,false,null),true,false);

        int[] case43true = emptyCase.clone();
        int[] case43false = emptyCase.clone();
        int[] requirements43true = requirements.clone();
        int[] requirements43false = requirements.clone();

        // card43txt's first option goes to card45txt or card44txt, each 1 in 2. Its second option
        // has case {0,-1}, no link, and card43txt as its seventh argument. Many later options name
        // card43txt the same way.
        switch (getRandomNumber(2)){
            case 0:linkedTo=context.getString(R.string.card45txt);
            break;
            case 1:linkedTo=context.getString(R.string.card44txt);
            break;
        }
        case43false[1]=-1;

        addToLinkedList(context.getString(R.string.card43txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option82txt),case43true,new Happiness(1,1,1,1),requirements43true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option83txt),case43false,
                        new Happiness(0,0,0,0),requirements43false,false,null,context.getString(R.string.card43txt)),false,true);

        int[] case44true = emptyCase.clone();
        int[] case44false = emptyCase.clone();
        int[] requirements44true = requirements.clone();
        int[] requirements44false = requirements.clone();

        // card44txt's first option links to card53txt. Its second option has no link and names
        // card43txt.
        addToLinkedList(context.getString(R.string.card44txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option84txt),case44true,new Happiness(0,0,-1,0),requirements44true,true,context.getString(R.string.card53txt))
                ,initializeOptions(context.getString(R.string.option85txt),case44false,
                        new Happiness(0,0,0,0),requirements44false,false,null,context.getString(R.string.card43txt)),true,false);

        int[] case45true = emptyCase.clone();
        int[] case45false = emptyCase.clone();
        int[] requirements45true = requirements.clone();
        int[] requirements45false = requirements.clone();

        // card45txt's first option links to card46txt. Its second option has case {0,-4} and links
        // to card56txt.
        case45false[1]=-4;

        addToLinkedList(context.getString(R.string.card45txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option86txt),case45true,new Happiness(1,1,2,1),requirements45true,true,context.getString(R.string.card46txt))
                ,initializeOptions(context.getString(R.string.option87txt),case45false,
                        new Happiness(1,1,3,1),requirements45false,false,context.getString(R.string.card56txt)),true,false);

        int[] case46true = emptyCase.clone();
        int[] case46false = emptyCase.clone();
        int[] requirements46true = requirements.clone();
        int[] requirements46false = requirements.clone();

        // card46txt links to card47txt from the first option and to card56txt from the second.
        // card55txt's second option links back here.
        addToLinkedList(context.getString(R.string.card46txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option88txt),case46true,new Happiness(0,0,0,0),requirements46true,true,context.getString(R.string.card47txt))
                ,initializeOptions(context.getString(R.string.option89txt),case46false,
                        new Happiness(1,1,1,1),requirements46false,false,context.getString(R.string.card56txt)),true,false);

        int[] case47true = emptyCase.clone();
        int[] case47false = emptyCase.clone();
        int[] requirements47true = requirements.clone();
        int[] requirements47false = requirements.clone();

        // card47txt, card48txt and card49txt form a straight chain: each first option leads to the
        // next card. The second options of card47txt and card48txt stop with card43txt named,
        // while both options of card49txt go on to card50txt.
        addToLinkedList(context.getString(R.string.card47txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option91txt),case47true,new Happiness(0,0,0,0),requirements47true,true,context.getString(R.string.card48txt))
                ,initializeOptions(context.getString(R.string.option90txt),case47false,
                        new Happiness(0,0,0,0),requirements47false,false,null,context.getString(R.string.card43txt)),true,false);

        int[] case48true = emptyCase.clone();
        int[] case48false = emptyCase.clone();
        int[] requirements48true = requirements.clone();
        int[] requirements48false = requirements.clone();

        addToLinkedList(context.getString(R.string.card48txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option92txt),case48true,new Happiness(0,0,0,0),requirements48true,true,
                        context.getString(R.string.card49txt))
                ,initializeOptions(context.getString(R.string.option93txt),case48false,
                        new Happiness(0,0,0,0),requirements48false,false,null,context.getString(R.string.card43txt)),true,false);

        int[] case49true = emptyCase.clone();
        int[] case49false = emptyCase.clone();
        int[] requirements49true = requirements.clone();
        int[] requirements49false = requirements.clone();

        addToLinkedList(context.getString(R.string.card49txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option94txt),case49true,new Happiness(0,0,0,0),requirements49true,true,context.getString(R.string.card50txt))
                ,initializeOptions(context.getString(R.string.option95txt),case49false,
                        new Happiness(0,0,0,0),requirements49false,false,context.getString(R.string.card50txt)),true,false);

        int[] case50true = emptyCase.clone();
        int[] case50false = emptyCase.clone();
        int[] requirements50true = requirements.clone();
        int[] requirements50false = requirements.clone();

        // Branches 1 and 2 both set card52txt, so card52txt follows with odds of 2 in 3 and
        // card51txt with 1 in 3. Both card50txt options read this value.
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card51txt);
            break;
            case 1:linkedTo=context.getString(R.string.card52txt);
            break;
            case 2:linkedTo=context.getString(R.string.card52txt);
            break;
        }

        addToLinkedList(context.getString(R.string.card50txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option96txt),case50true,new Happiness(0,0,0,0),requirements50true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option97txt),case50false,
                        new Happiness(0,0,0,0),requirements50false,false,linkedTo),true,false);

        int[] case51true = emptyCase.clone();
        int[] case51false = emptyCase.clone();
        int[] requirements51true = requirements.clone();
        int[] requirements51false = requirements.clone();

        // card51txt is added with both available and executable true. Both options link to
        // card28txt, a card in the card26txt chain, and name card43txt. The cases are {-5,0} and
        // {-2,0}.
        case51true[0]=-5;
        case51false[0]=-2;

        addToLinkedList(context.getString(R.string.card51txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option98txt),case51true,new Happiness(3,0,3,0),requirements51true,true,context.getString(R.string.card28txt),
                        context.getString(R.string.card43txt))
                ,initializeOptions(context.getString(R.string.option99txt),case51false,
                        new Happiness(-1,0,-1,0),requirements51false,false,context.getString(R.string.card28txt),context.getString(R.string.card43txt)),true,true);

        int[] case52true = emptyCase.clone();
        int[] case52false = emptyCase.clone();
        int[] requirements52true = requirements.clone();
        int[] requirements52false = requirements.clone();

        // The same 1-in-3 card51txt and 2-in-3 card52txt draw, so card52txt can repeat itself. Its
        // second option has case {1,-1}.
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card51txt);
                break;
            case 1:linkedTo=context.getString(R.string.card52txt);
                break;
            case 2:linkedTo=context.getString(R.string.card52txt);
                break;
        }
        case52false[0]=1;
        case52false[1]=-1;

        addToLinkedList(context.getString(R.string.card52txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option100txt),case52true,new Happiness(0,0,0,0),requirements52true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option101txt),case52false,
                        new Happiness(1,0,1,0),requirements52false,false,linkedTo),true,false);

        int[] case53true = emptyCase.clone();
        int[] case53false = emptyCase.clone();
        int[] requirements53true = requirements.clone();
        int[] requirements53false = requirements.clone();

        // card53txt leads only to card54txt. Its second option has no link and names card43txt.
        addToLinkedList(context.getString(R.string.card53txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option102txt),case53true,new Happiness(0,0,-1,0),requirements53true,true,context.getString(R.string.card54txt))
                ,initializeOptions(context.getString(R.string.option103txt),case53false,
                        new Happiness(0,0,-1,0),requirements53false,false,null,context.getString(R.string.card43txt)),true,false);

        int[] case54true = emptyCase.clone();
        int[] case54false = emptyCase.clone();
        int[] requirements54true = requirements.clone();
        int[] requirements54false = requirements.clone();

        // card54txt's first option has case {0,-1} and links to card55txt. Its second option uses
        // the option106txt text, which card55txt's first option also uses.
        case54true[1]=-1;

        addToLinkedList(context.getString(R.string.card54txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option105txt),
                        case54true,new Happiness(0,0,1,0),requirements54true,true,
                        context.getString(R.string.card55txt))
                ,initializeOptions(context.getString(R.string.option106txt),case54false,
                        new Happiness(-1,-1,-1,-1),requirements54false,false,null,context.getString(R.string.card43txt)),true,false);

        int[] case55true = emptyCase.clone();
        int[] case55false = emptyCase.clone();
        int[] requirements55true = requirements.clone();
        int[] requirements55false = requirements.clone();

        // card55txt's first option stops, with card43txt named. Its second option links back to
        // card46txt.
        addToLinkedList(context.getString(R.string.card55txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option106txt),
                        case55true,new Happiness(0,0,-1,0),requirements55true,true,
                        null,context.getString(R.string.card43txt))
                ,initializeOptions(context.getString(R.string.option107txt),case55false,
                        new Happiness(2,1,2,1),requirements55false,false,context.getString(R.string.card46txt)),true,false);

        int[] case56true = emptyCase.clone();
        int[] case56false = emptyCase.clone();
        int[] requirements56true = requirements.clone();
        int[] requirements56false = requirements.clone();

        // Seven of the ten branches (0 to 5 and 9) give card60txt, and three (6 to 8) give
        // card59txt. card56txt's second option therefore leads to card60txt with odds of 7 in 10.
        switch (getRandomNumber(10)){
            case 0:
                linkedTo2=context.getString(R.string.card60txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 2:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 3:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 4:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 5:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 6:linkedTo2=context.getString(R.string.card59txt);
                break;
            case 7:linkedTo2=context.getString(R.string.card59txt);
                break;
            case 8:linkedTo2=context.getString(R.string.card59txt);
                break;
            case 9:linkedTo2=context.getString(R.string.card60txt);
                break;
        }

        // card56txt's first option always links to card57txt.
        addToLinkedList(context.getString(R.string.card56txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option108txt),
                        case56true,new Happiness(1,1,1,1),requirements56true,true,
                        context.getString(R.string.card57txt))
                ,initializeOptions(context.getString(R.string.option109txt),case56false,
                        new Happiness(2,1,2,1),requirements56false,false,linkedTo2),true,false);

        int[] case57true = emptyCase.clone();
        int[] case57false = emptyCase.clone();
        int[] requirements57true = requirements.clone();
        int[] requirements57false = requirements.clone();

        // The same 7-in-10 card60txt and 3-in-10 card59txt draw, made again for card57txt's second
        // option.
        switch (getRandomNumber(10)){
            case 0:
                linkedTo2=context.getString(R.string.card60txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 2:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 3:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 4:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 5:linkedTo2=context.getString(R.string.card60txt);
                break;
            case 6:linkedTo2=context.getString(R.string.card59txt);
                break;
            case 7:linkedTo2=context.getString(R.string.card59txt);
                break;
            case 8:linkedTo2=context.getString(R.string.card59txt);
                break;
            case 9:linkedTo2=context.getString(R.string.card60txt);
                break;
        }
        // card57txt's first option goes to card58txt or card59txt, each 1 in 2. That option also
        // has case {0,-1}.
        switch (getRandomNumber(2)){
            case 0:linkedTo=context.getString(R.string.card58txt);
                break;
            case 1:linkedTo=context.getString(R.string.card59txt);
                break;
        }

        case57true[1]=-1;

        addToLinkedList(context.getString(R.string.card57txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option110txt),
                        case57true,new Happiness(0,0,0,0),requirements57true,true,
                        linkedTo)
                ,initializeOptions(context.getString(R.string.option111txt),case57false,
                        new Happiness(0,0,0,0),requirements57false,false,linkedTo2),true,false);

        int[] case58true = emptyCase.clone();
        int[] case58false = emptyCase.clone();
        int[] requirements58true = requirements.clone();
        int[] requirements58false = requirements.clone();

        // card18txt, card19txt or card20txt, each 1 in 3, for card58txt's second option. That
        // option jumps into the card11txt chain while still naming card43txt.
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card18txt);
            break;
            case 1:linkedTo=context.getString(R.string.card19txt);
            break;
            case 2:linkedTo=context.getString(R.string.card20txt);
            break;
        }

        // card58txt's first option has case {0,9}, and its second has {0,5}. Both name card43txt.
        case58true[1]=9;
        case58false[1]=5;

        addToLinkedList(context.getString(R.string.card58txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option112txt),
                        case58true,new Happiness(3,3,3,3),requirements58true,true,null
                        ,context.getString(R.string.card43txt))
                ,initializeOptions(context.getString(R.string.option113txt),case58false,
                        new Happiness(3,3,4,6),requirements58false,false,linkedTo,context.getString(R.string.card43txt)),true,false);

        int[] case59true = emptyCase.clone();
        int[] case59false = emptyCase.clone();
        int[] requirements59true = requirements.clone();
        int[] requirements59false = requirements.clone();

        // The same three-way draw, made for card59txt's second option. card59txt's first option
        // has case {0,5} and no link.
        switch (getRandomNumber(3)){
            case 0:linkedTo=context.getString(R.string.card18txt);
                break;
            case 1:linkedTo=context.getString(R.string.card19txt);
                break;
            case 2:linkedTo=context.getString(R.string.card20txt);
                break;
        }

        case59true[1]=5;

        addToLinkedList(context.getString(R.string.card59txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option114txt),
                        case59true,new Happiness(1,1,1,1),requirements59true,true,null
                        ,context.getString(R.string.card43txt))
                ,initializeOptions(context.getString(R.string.option115txt),case59false,
                        new Happiness(2,1,2,3),requirements59false,false,linkedTo,context.getString(R.string.card43txt)),true,false);

        int[] case60true = emptyCase.clone();
        int[] case60false = emptyCase.clone();
        int[] requirements60true = requirements.clone();
        int[] requirements60false = requirements.clone();

        // Both card60txt options have case {0,3}, no link and card43txt named, so the choice
        // between them changes only Happiness, which is zero for both here.
        case60true[1]=3;
        case60false[1]=3;

        addToLinkedList(context.getString(R.string.card60txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option116txt),
                        case60true,new Happiness(0,0,0,0),requirements60true,true,null,context.getString(R.string.card43txt))
                ,initializeOptions(context.getString(R.string.option117txt),case60false,
                        new Happiness(0,0,0,0),requirements60false,false,null,context.getString(R.string.card43txt)),true,false);

        int[] case61true = emptyCase.clone();
        int[] case61false = emptyCase.clone();
        int[] requirements61true = requirements.clone();
        int[] requirements61false = requirements.clone();

        // card62txt's second option goes to card63txt or card64txt, each 1 in 2. Its first option
        // always goes to card65txt. The card is added with executable=true, and several later
        // options name card62txt.
        switch(getRandomNumber(2)){
            case 0:linkedTo=context.getString(R.string.card63txt);
            break;
            case 1:linkedTo=context.getString(R.string.card64txt);
            break;
        }

        addToLinkedList(context.getString(R.string.card62txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option120txt),
                        case61true,new Happiness(1,0,1,0),requirements61true,true,context.getString(R.string.card65txt))
                ,initializeOptions(context.getString(R.string.option121txt),case61false,
                        new Happiness(0,1,0,1),requirements61false,false,linkedTo),false,true);

        int[] case62true = emptyCase.clone();
        int[] case62false = emptyCase.clone();
        int[] requirements62true = requirements.clone();
        int[] requirements62false = requirements.clone();

        // Both options of card63txt lead to card65txt with the same Happiness (1,1,1,1).
        addToLinkedList(context.getString(R.string.card63txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option122txt),
                        case62true,new Happiness(1,1,1,1),requirements62true,true,context.getString(R.string.card65txt))
                ,initializeOptions(context.getString(R.string.option123txt),case62false,
                        new Happiness(1,1,1,1),requirements62false,false,context.getString(R.string.card65txt)),true,false);

        int[] case63true = emptyCase.clone();
        int[] case63false = emptyCase.clone();
        int[] requirements63true = requirements.clone();
        int[] requirements63false = requirements.clone();

        // card64txt's first option links to card65txt, and its second links to card66txt.
        addToLinkedList(context.getString(R.string.card64txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option124txt),
                        case63true,new Happiness(1,-1,1,-1),requirements63true,true,context.getString(R.string.card65txt))
                ,initializeOptions(context.getString(R.string.option125txt),case63false,
                        new Happiness(-1,0,-1,0),requirements63false,false,context.getString(R.string.card66txt)),true,false);

        int[] case64true = emptyCase.clone();
        int[] case64false = emptyCase.clone();
        int[] requirements64true = requirements.clone();
        int[] requirements64false = requirements.clone();

        // card65txt's first option stops, with card62txt named. Its second option links to
        // card30txt, in the card26txt chain, and still names card62txt.
        addToLinkedList(context.getString(R.string.card65txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option126txt), case64true, new Happiness(0, 0, -1, 0), requirements64true, true,
                        null, context.getString(R.string.card62txt))
                , initializeOptions(context.getString(R.string.option127txt), case64false,
                        new Happiness(1, 0, 2, -1), requirements64false, false, context.getString(R.string.card30txt), context.getString(R.string.card62txt)), true, false);

        int[] case65true = emptyCase.clone();
        int[] case65false = emptyCase.clone();
        int[] requirements65true = requirements.clone();
        int[] requirements65false = requirements.clone();

        // card66txt's first option goes back to card65txt, and its second goes on to card67txt.
        addToLinkedList(context.getString(R.string.card66txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option128txt),case65true,new Happiness(1,0,1,0),requirements65true,true,context.getString(R.string.card65txt))
                ,initializeOptions(context.getString(R.string.option129txt),case65false,
                        new Happiness(-1,0,-2,0),requirements65false,false,context.getString(R.string.card67txt)),true,false);

        int[] case66true = emptyCase.clone();
        int[] case66false = emptyCase.clone();
        int[] requirements66true = requirements.clone();
        int[] requirements66false = requirements.clone();

        // card69txt or card70txt, each 1 in 2, for card67txt's first option. Its second option
        // stops, with card62txt named.
        switch (getRandomNumber(2)){
            case 0:linkedTo=context.getString(R.string.card69txt);
                break;
            case 1:linkedTo=context.getString(R.string.card70txt);
                break;
        }

        addToLinkedList(context.getString(R.string.card67txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option130txt),case66true,new Happiness(1,1,1,1),requirements66true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option131txt),case66false,
                        new Happiness(1,0,1,0),requirements66false,false,null,context.getString(R.string.card62txt)),true,false);

        int[] case67true = emptyCase.clone();
        int[] case67false = emptyCase.clone();
        int[] requirements67true = requirements.clone();
        int[] requirements67false = requirements.clone();

        // card71txt or card72txt, each 1 in 2, for card68txt's first option. Its second option
        // leads to card65txt.
        switch (getRandomNumber(2)){
            case 0:linkedTo=context.getString(R.string.card71txt);
                break;
            case 1:linkedTo=context.getString(R.string.card72txt);
                break;
        }

        addToLinkedList(context.getString(R.string.card68txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option132txt),case67true,new Happiness(0,0,3,-1),requirements67true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option133txt),case67false,
                        new Happiness(2,1,1,0),requirements67false,false,context.getString(R.string.card65txt)),true,false);

        int[] case68true = emptyCase.clone();
        int[] case68false = emptyCase.clone();
        int[] requirements68true = requirements.clone();
        int[] requirements68false = requirements.clone();

        // card69txt's second option has case {0,2}. Both options stop and name card62txt.
        case68false[1]=2;

        addToLinkedList(context.getString(R.string.card69txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option134txt),case68true,new Happiness(-1,1,-2,2),requirements68true,true,null,context.getString(R.string.card62txt))
                ,initializeOptions(context.getString(R.string.option135txt),case68false,
                        new Happiness(0,-1,2,-2),requirements68false,false,null,context.getString(R.string.card62txt)),true,false);

        int[] case69true = emptyCase.clone();
        int[] case69false = emptyCase.clone();
        int[] requirements69true = requirements.clone();
        int[] requirements69false = requirements.clone();

        // Index 1 is written twice, and the second write wins, so card70txt's first option is
        // built with case {-1,-2}. The second option has case {2,0} and links to card28txt.
        case69true[1]=-1;
        case69true[1]=-2;
        case69true[0]=-1;
        case69false[0]=2;

        addToLinkedList(context.getString(R.string.card70txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option136txt),case69true,new Happiness(1,1,1,1),requirements69true,true,null,context.getString(R.string.card62txt))
                ,initializeOptions(context.getString(R.string.option137txt),case69false,
                        new Happiness(2,-1,2,-1),requirements69false,false,context.getString(R.string.card28txt),context.getString(R.string.card62txt)),true,false);

        int[] case70true = emptyCase.clone();
        int[] case70false = emptyCase.clone();
        int[] requirements70true = requirements.clone();
        int[] requirements70false = requirements.clone();

        // card71txt's first option has case {2,-2}. Both options stop and name card62txt.
        case70true[0]=2;
        case70true[1]=-2;

        addToLinkedList(context.getString(R.string.card71txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option138txt),case70true,new Happiness(1,0,0,-1),requirements70true,true,null,context.getString(R.string.card62txt))
                ,initializeOptions(context.getString(R.string.option139txt),case70false,
                        new Happiness(-1,0,0,1),requirements70false,false,null,context.getString(R.string.card62txt)),true,false);

        int[] case72true = emptyCase.clone();
        int[] case72false = emptyCase.clone();
        int[] requirements72true = requirements.clone();
        int[] requirements72false = requirements.clone();

        // card72txt's first option has case {0,-1} and links to card73txt. Its second option
        // stops, with card62txt named.
        case72true[1]=-1;

        addToLinkedList(context.getString(R.string.card72txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option140txt),
                        case72true,new Happiness(1,0,1,0),requirements72true,true,
                        context.getString(R.string.card73txt))
                ,initializeOptions(context.getString(R.string.option141txt),case72false,
                        new Happiness(-1,0,-1,0),requirements72false,false,null,context.getString(R.string.card62txt)),true,false);

        int[] case73true = emptyCase.clone();
        int[] case73false = emptyCase.clone();
        int[] requirements73true = requirements.clone();
        int[] requirements73false = requirements.clone();

        // card73txt's first option has case {-2,1}. Both options stop and name card62txt.
        case73true[1]=1;
        case73true[0]=-2;

        addToLinkedList(context.getString(R.string.card73txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option142txt),
                        case73true,new Happiness(-2,0,-3,1),requirements73true,true,null,context.getString(R.string.card62txt))
                ,initializeOptions(context.getString(R.string.option143txt),case73false,
                        new Happiness(0,0,0,-1),requirements73false,false,null,context.getString(R.string.card62txt)),true,false);

        int[] case74true = emptyCase.clone();
        int[] case74false = emptyCase.clone();
        int[] requirements74true = requirements.clone();
        int[] requirements74false = requirements.clone();

        // card74txt's first option has case {0,1}, no link, and card74txt itself as its seventh
        // argument. Its second option goes to card75txt. The card is added with executable=true.
        case74true[1]=1;

        addToLinkedList(context.getString(R.string.card74txt),R.drawable.cartamaquina,
                initializeOptions(context.getString(R.string.option144txt),
                        case74true,new Happiness(1,1,1,1),requirements74true,true,null
                        ,context.getString(R.string.card74txt))
                ,initializeOptions(context.getString(R.string.option145txt),case74false,
                        new Happiness(0,0,0,0),requirements74false,false,
                        context.getString(R.string.card75txt)),false,true);

        int[] case75true = emptyCase.clone();
        int[] case75false = emptyCase.clone();
        int[] requirements75true = requirements.clone();
        int[] requirements75false = requirements.clone();

        // card75txt's first option goes to card77txt, and its second to card76txt.
        addToLinkedList(context.getString(R.string.card75txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option146txt),
                        case75true,new Happiness(2,0,0,-1),requirements75true,true,context.getString(R.string.card77txt))
                ,initializeOptions(context.getString(R.string.option147txt),case75false,
                        new Happiness(1,1,0,0),requirements75false,false,
                        context.getString(R.string.card76txt)),true,false);

        int[] case76true = emptyCase.clone();
        int[] case76false = emptyCase.clone();
        int[] requirements76true = requirements.clone();
        int[] requirements76false = requirements.clone();

        // card76txt's first option has case {0,2}, stops and names card74txt. Its second option
        // goes to card77txt.
        case76true[1]=2;

        addToLinkedList(context.getString(R.string.card76txt),R.drawable.cartamaquina,
                initializeOptions(context.getString(R.string.option148txt),
                        case76true,new Happiness(0,1,0,2),requirements76true,true,null
                        ,context.getString(R.string.card74txt))
                ,initializeOptions(context.getString(R.string.option149txt),case76false,
                        new Happiness(2,1,0,-1),requirements76false,false,
                        context.getString(R.string.card77txt)),true,false);

        int[] case77true = emptyCase.clone();
        int[] case77false = emptyCase.clone();
        int[] requirements77true = requirements.clone();
        int[] requirements77false = requirements.clone();

        // A draw of 0 (odds 1 in 3) gives no follow-up card, 1 gives card80txt and 2 gives
        // card81txt.
        switch (getRandomNumber(3)){
            case 0:linkedTo=null;
            break;
            case 1:linkedTo= context.getString(R.string.card80txt);
            break;
            case 2:linkedTo= context.getString(R.string.card81txt);
            break;
        }

        // Index 1 is written twice, and the second write wins, so card77txt's first option is
        // built with case {0,-3}. Its second option always goes to card78txt.
        case77true[1]=-1;
        case77true[1]=-3;

        addToLinkedList(context.getString(R.string.card77txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option150txt),
                        case77true,new Happiness(1,1,2,0),requirements77true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option151txt),case77false,
                        new Happiness(2,1,2,0),requirements77false,false,
                        context.getString(R.string.card78txt)),true,false);

        int[] case78true = emptyCase.clone();
        int[] case78false = emptyCase.clone();
        int[] requirements78true = requirements.clone();
        int[] requirements78false = requirements.clone();

        // Over six branches: card79txt on 0 (1 in 6), card80txt on 1, 4 and 5 (1 in 2), and
        // card81txt on 2 and 3 (1 in 3). Used by card78txt's first option.
        switch (getRandomNumber(6)){
            case 0:linkedTo=context.getString(R.string.card79txt);
            break;
            case 1:linkedTo=context.getString(R.string.card80txt);
            break;
            case 2:linkedTo=context.getString(R.string.card81txt);
            break;
            case 3:linkedTo=context.getString(R.string.card81txt);
            break;
            case 4:linkedTo=context.getString(R.string.card80txt);
            break;
            case 5:linkedTo=context.getString(R.string.card80txt);
            break;
        }

        // card79txt on 0 (1 in 3), card80txt on 1 and 2 (2 in 3). Used by card78txt's second
        // option, which has case {0,-2}.
        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card79txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card80txt);
                break;
            case 2:linkedTo2=context.getString(R.string.card80txt);
                break;
        }

        case78false[1]=-2;

        addToLinkedList(context.getString(R.string.card78txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option152txt),
                        case78true,new Happiness(0,1,0,2),requirements78true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option153txt),case78false,
                        new Happiness(2,1,0,-1),requirements78false,false,
                        linkedTo2),true,false);

        int[] case79true = emptyCase.clone();
        int[] case79false = emptyCase.clone();
        int[] requirements79true = requirements.clone();
        int[] requirements79false = requirements.clone();

        // card79txt, card80txt or card81txt, each 1 in 3, for card79txt's second option, which can
        // therefore repeat the same card.
        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card79txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card80txt);
                break;
            case 2:linkedTo2=context.getString(R.string.card81txt);
                break;
        }

        // card79txt's first option has case {0,6}, stops and names card74txt.
        case79true[1]=6;

        addToLinkedList(context.getString(R.string.card79txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option154txt),
                        case79true,new Happiness(-2,-1,1,2),requirements79true,true,null
                        ,context.getString(R.string.card74txt))
                ,initializeOptions(context.getString(R.string.option155txt),case79false,
                        new Happiness(1,1,1,0),requirements79false,false,linkedTo2),true,false);

        int[] case80true = emptyCase.clone();
        int[] case80false = emptyCase.clone();
        int[] requirements80true = requirements.clone();
        int[] requirements80false = requirements.clone();

        // card79txt or card80txt, each 1 in 2, for card80txt's first option, which has case
        // {0,-2}. Its second option has case {0,3}, stops and names card74txt.
        switch (getRandomNumber(2)){
            case 0:linkedTo2=context.getString(R.string.card79txt);
            break;
            case 1:linkedTo2=context.getString(R.string.card80txt);
            break;
        }

        case80true[1]=-2;
        case80false[1]=3;

        addToLinkedList(context.getString(R.string.card80txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option156txt),
                        case80true,new Happiness(1,-1,1,-1),requirements80true,true,linkedTo2)
                ,initializeOptions(context.getString(R.string.option157txt),case80false,
                        new Happiness(-1,-1,1,1),requirements80false,false,null,
                        context.getString(R.string.card74txt)),true,false);

        int[] case81true = emptyCase.clone();
        int[] case81false = emptyCase.clone();
        int[] requirements81true = requirements.clone();
        int[] requirements81false = requirements.clone();

        // card79txt on 0 (1 in 4) and card80txt on 1 to 3 (3 in 4), for card81txt's first option.
        switch (getRandomNumber(4)){
            case 0:linkedTo=context.getString(R.string.card79txt);
            break;
            case 1:linkedTo=context.getString(R.string.card80txt);
            break;
            case 2:linkedTo=context.getString(R.string.card80txt);
            break;
            case 3:linkedTo=context.getString(R.string.card80txt);
            break;
            default:linkedTo=linkedTo2;
            break;
        }
        case81true[1]=0;
        case81false[1]=1;

        addToLinkedList(context.getString(R.string.card81txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option158txt),
                        case81true,new Happiness(1,1,1,1),requirements81true,true,linkedTo)
                ,initializeOptions(context.getString(R.string.option159txt),case81false,
                        new Happiness(-1,-1,-1,0),requirements81false,false,null
                        ,context.getString(R.string.card74txt)),true,false);

        int[] case82true = emptyCase.clone();
        int[] case82false = emptyCase.clone();
        int[] requirements82true = requirements.clone();
        int[] requirements82false = requirements.clone();

        // card82txt's first option links to card83txt. Its second option has no link and names
        // card82txt itself. The card is added with executable=true.
        case82true[1]=0;
        case82false[1]=0;

        addToLinkedList(context.getString(R.string.card82txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option160txt),
                        case82true,new Happiness(0,0,1,-1),requirements82true,true,context.getString(R.string.card83txt))
                ,initializeOptions(context.getString(R.string.option161txt),case82false,
                        new Happiness(-1,-2,1,-1),requirements82false,false,null,
                        context.getString(R.string.card82txt)),false,true);

        int[] case83true = emptyCase.clone();
        int[] case83false = emptyCase.clone();
        int[] requirements83true = requirements.clone();
        int[] requirements83false = requirements.clone();

        // Both card83txt options have Happiness (0,-2,1,-1). The first goes to card86txt, and the
        // second, with case {0,1}, goes to card84txt.
        case83true[1]=0;
        case83false[1]=1;

        addToLinkedList(context.getString(R.string.card83txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option162txt),
                        case83true,new Happiness(0,-2,1,-1),requirements83true,true,context.getString(R.string.card86txt))
                ,initializeOptions(context.getString(R.string.option163txt),case83false,
                        new Happiness(0,-2,1,-1),requirements83false,false,
                        context.getString(R.string.card84txt)),true,false);

        int[] case84true = emptyCase.clone();
        int[] case84false = emptyCase.clone();
        int[] requirements84true = requirements.clone();
        int[] requirements84false = requirements.clone();

        // card84txt leads to card85txt from both options with zero values throughout, so the
        // choice does not matter here.
        case84true[1]=0;
        case84false[1]=0;

        addToLinkedList(context.getString(R.string.card84txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option164txt),
                        case84true,new Happiness(0,0,0,0),requirements84true,true,context.getString(R.string.card85txt))
                ,initializeOptions(context.getString(R.string.option165txt),case84false,
                        new Happiness(0,0,0,0),requirements84false,false,
                        context.getString(R.string.card85txt)),true,false);

        int[] case85true = emptyCase.clone();
        int[] case85false = emptyCase.clone();
        int[] requirements85true = requirements.clone();
        int[] requirements85false = requirements.clone();

        // card85txt's first option goes to card89txt. Its second option stops and names card82txt.
        case85true[1]=0;
        case85false[1]=0;

        addToLinkedList(context.getString(R.string.card85txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option166txt),
                        case85true,new Happiness(0,0,0,0),requirements85true,true,context.getString(R.string.card89txt))
                ,initializeOptions(context.getString(R.string.option167txt),case85false,
                        new Happiness(0,0,0,0),requirements85false,false,null,context.getString(R.string.card82txt)),true,false);

        int[] case86true = emptyCase.clone();
        int[] case86false = emptyCase.clone();
        int[] requirements86true = requirements.clone();
        int[] requirements86false = requirements.clone();

        // card86txt leads to card87txt, and card87txt to card88txt. Each second option stops and
        // names card82txt.
        case86true[1]=0;
        case86false[1]=0;

        addToLinkedList(context.getString(R.string.card86txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option168txt),
                        case86true,new Happiness(0,0,0,0),requirements86true,true,context.getString(R.string.card87txt))
                ,initializeOptions(context.getString(R.string.option169txt),case86false,
                        new Happiness(0,0,0,0),requirements86false,false,null,context.getString(R.string.card82txt)),true,false);

        int[] case87true = emptyCase.clone();
        int[] case87false = emptyCase.clone();
        int[] requirements87true = requirements.clone();
        int[] requirements87false = requirements.clone();

        case87true[1]=0;
        case87false[1]=0;

        addToLinkedList(context.getString(R.string.card87txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option170txt),
                        case87true,new Happiness(0,0,0,0),requirements87true,true,context.getString(R.string.card88txt))
                ,initializeOptions(context.getString(R.string.option171txt),case87false,
                        new Happiness(0,0,0,0),requirements87false,false,null,context.getString(R.string.card82txt)),true,false);

        int[] case88true = emptyCase.clone();
        int[] case88false = emptyCase.clone();
        int[] requirements88true = requirements.clone();
        int[] requirements88false = requirements.clone();

        // card88txt's first option ends with case {5,-4}, and its second with {2,-2}. Both stop
        // and name card82txt.
        case88true[1]=-4;
        case88true[0]=5;

        case88false[1]=-2;
        case88false[0]=2;

        addToLinkedList(context.getString(R.string.card88txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option172txt),
                        case88true,new Happiness(4,1,1,-3),requirements88true,true,null,context.getString(R.string.card82txt))
                ,initializeOptions(context.getString(R.string.option173txt),case88false,
                        new Happiness(1,2,0,-1),requirements88false,false,null,context.getString(R.string.card82txt)),true,false);

        int[] case89true = emptyCase.clone();
        int[] case89false = emptyCase.clone();
        int[] requirements89true = requirements.clone();
        int[] requirements89false = requirements.clone();

        // card89txt's first option has case {-7,-3} and Happiness (6,2,6,0). Its second option has
        // case {-999,0}. Both stop and name card82txt.
        case89true[0]=-7;
        case89true[1]=-3;

        case89false[0]=-999;

        addToLinkedList(context.getString(R.string.card89txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option174txt),
                        case89true,new Happiness(6,2,6,0),requirements89true,true,null,context.getString(R.string.card82txt))
                ,initializeOptions(context.getString(R.string.option175txt),case89false,
                        new Happiness(-3,0,-4,0),requirements89false,false,null,context.getString(R.string.card82txt)),true,false);

        int[] case90true = emptyCase.clone();
        int[] case90false = emptyCase.clone();
        int[] requirements90true = requirements.clone();
        int[] requirements90false = requirements.clone();

        // card90txt stands alone with no links. Its first option has case {0,-2} and requires all
        // 1.
        case90true[1]=-2;
        requirements90true[0]=1;
        requirements90true[1]=1;
        requirements90true[2]=1;
        requirements90true[3]=1;

        addToLinkedList(context.getString(R.string.card90txt),R.drawable.cartasmedicas,
                initializeOptions(context.getString(R.string.option176txt),
                        case90true,new Happiness(1,1,1,2),requirements90true,true,null)
                ,initializeOptions(context.getString(R.string.option177txt),case90false,
                        new Happiness(2,0,2,0),requirements90false,false,null),false,false);

        int[] case91true = emptyCase.clone();
        int[] case91false = emptyCase.clone();
        int[] requirements91true = requirements.clone();
        int[] requirements91false = requirements.clone();

        // card91txt also has no links. Its first option has case {0,-2}, and its second option's
        // arrays stay zero.
        case91true[1]=-2;
        case91false[1]=0;

        addToLinkedList(context.getString(R.string.card91txt),R.drawable.cartacompanygrowing,
                initializeOptions(context.getString(R.string.option178txt),
                        case91true,new Happiness(2,1,0,-1),requirements91true,true,null)
                ,initializeOptions(context.getString(R.string.option179txt),case91false,
                        new Happiness(-2,-1,1,-2),requirements91false,false,null),false,false);

        int[] case92true = emptyCase.clone();
        int[] case92false = emptyCase.clone();
        int[] requirements92true = requirements.clone();
        int[] requirements92false = requirements.clone();

        // card92txt's second option has case {-1,0} and links to card93txt. Its first option has
        // no link. The card is added with executable=true, and later options name card92txt.
        case92false[0]=-1;

        addToLinkedList(context.getString(R.string.card92txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option180txt),
                        case92true,new Happiness(1,0,1,0),requirements92true,true,null)
                ,initializeOptions(context.getString(R.string.option181txt),case92false,
                        new Happiness(0,2,1,0),requirements92false,false,context.getString(R.string.card93txt)),false,true);

        int[] case93true = emptyCase.clone();
        int[] case93false = emptyCase.clone();
        int[] requirements93true = requirements.clone();
        int[] requirements93false = requirements.clone();

        // card93txt's first option goes to card95txt. Its second option links back to card93txt
        // itself.
        addToLinkedList(context.getString(R.string.card93txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option182txt),
                        case93true,new Happiness(-2,-1,0,0),requirements93true,true,context.getString(R.string.card95txt))
                ,initializeOptions(context.getString(R.string.option183txt),case93false,
                        new Happiness(-1,0,1,1),requirements93false,false,
                        context.getString(R.string.card93txt)),true,false);

        int[] case94true = emptyCase.clone();
        int[] case94false = emptyCase.clone();
        int[] requirements94true = requirements.clone();
        int[] requirements94false = requirements.clone();

        // Index 0 gets the same value twice, so card94txt's second option has case {-2,3} and
        // leads to card95txt. Its first option goes to card99txt.
        case94false[0]=-2;
        case94false[0]=-2;
        case94false[1]=3;

        addToLinkedList(context.getString(R.string.card94txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option184txt),
                        case94true,new Happiness(2,1,0,-1),requirements94true,true,context.getString(R.string.card99txt))
                ,initializeOptions(context.getString(R.string.option185txt),case94false,
                        new Happiness(-2,-1,0,1),requirements94false,false,
                        context.getString(R.string.card95txt)),true,false);

        int[] case95true = emptyCase.clone();
        int[] case95false = emptyCase.clone();
        int[] requirements95true = requirements.clone();
        int[] requirements95false = requirements.clone();

        // card96txt on 0 (1 in 3), otherwise null. getRandomNumber(3) returns only 0 to 2, so one
        // of the three cases always sets linkedTo2. Both card95txt options share the result and
        // name card92txt.
        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card96txt);
            break;
            case 1:linkedTo2=null;
            break;
            case 2:linkedTo2=null;
            break;
            default:linkedTo2=linkedTo;
        }

        addToLinkedList(context.getString(R.string.card95txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option186txt),
                        case95true,new Happiness(0,0,0,0),requirements95true,true,linkedTo2,context.getString(R.string.card92txt))
                ,initializeOptions(context.getString(R.string.option187txt),case95false,
                        new Happiness(0,0,0,0),requirements95false,false,
                        linkedTo2,context.getString(R.string.card92txt)),true,false);

        int[] case96true = emptyCase.clone();
        int[] case96false = emptyCase.clone();
        int[] requirements96true = requirements.clone();
        int[] requirements96false = requirements.clone();

        // card97txt on 0 and 2 (2 in 3), card98txt on 1 (1 in 3), for card96txt's second option.
        // That option has case {-1,0}.
        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card97txt);
            break;
            case 1:linkedTo2=context.getString(R.string.card98txt);
            break;
            case 2:linkedTo2=context.getString(R.string.card97txt);
            break;
        }

        case96false[0]=-1;

        addToLinkedList(context.getString(R.string.card96txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option188txt),
                        case96true,new Happiness(-2,-1,-2,0),requirements96true,true,null,context.getString(R.string.card92txt))
                ,initializeOptions(context.getString(R.string.option189txt),case96false,
                        new Happiness(1,-1,1,0),requirements96false,false,
                        linkedTo2),true,false);

        int[] case97true = emptyCase.clone();
        int[] case97false = emptyCase.clone();
        int[] requirements97true = requirements.clone();
        int[] requirements97false = requirements.clone();

        // The same 2-in-3 card97txt draw, for card97txt's second option, which can therefore bring
        // card97txt up again.
        switch (getRandomNumber(3)){
            case 0:linkedTo2=context.getString(R.string.card97txt);
                break;
            case 1:linkedTo2=context.getString(R.string.card98txt);
                break;
            case 2:linkedTo2=context.getString(R.string.card97txt);
                break;
        }

        case97false[0]=-1;

        addToLinkedList(context.getString(R.string.card97txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option190txt),
                        case97true,new Happiness(-1,0,-2,0),requirements97true,true,null,context.getString(R.string.card92txt))
                ,initializeOptions(context.getString(R.string.option191txt),case97false,
                        new Happiness(1,0,2,0),requirements97false,false,
                        linkedTo2),true,false);

        int[] case98true = emptyCase.clone();
        int[] case98false = emptyCase.clone();
        int[] requirements98true = requirements.clone();
        int[] requirements98false = requirements.clone();

        // card98txt's first option has case {1,5}, requires all 1 and has Happiness (-2,-4,-3,-5).
        // It stops and names card92txt. The second option leads to card99txt.
        case98true[0]=1;
        case98true[1]=5;
        requirements98true[0]=1;
        requirements98true[1]=1;
        requirements98true[2]=1;
        requirements98true[3]=1;

        addToLinkedList(context.getString(R.string.card98txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option192txt),
                        case98true,new Happiness(-2,-4,-3,-5),requirements98true,true,null,context.getString(R.string.card92txt))
                ,initializeOptions(context.getString(R.string.option193txt),case98false,
                        new Happiness(1,4,1,5),requirements98false,false,
                        context.getString(R.string.card99txt)),true,false);

        int[] case99true = emptyCase.clone();
        int[] case99false = emptyCase.clone();
        int[] requirements99true = requirements.clone();
        int[] requirements99false = requirements.clone();

        // card99txt's first option goes to card100txt, and its second goes to card101txt.
        addToLinkedList(context.getString(R.string.card99txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option194txt),
                        case99true,new Happiness(0,-1,0,0),requirements99true,true,context.getString(R.string.card100txt))
                ,initializeOptions(context.getString(R.string.option195txt),case99false,
                        new Happiness(0,0,0,0),requirements99false,false,
                        context.getString(R.string.card101txt)),true,false);

        int[] case100true = emptyCase.clone();
        int[] case100false = emptyCase.clone();
        int[] requirements100true = requirements.clone();
        int[] requirements100false = requirements.clone();

        // card100txt's first option has case {0,2}, stops and names card92txt. Its second option
        // leads to card101txt.
        case100true[1]=2;

        addToLinkedList(context.getString(R.string.card100txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option196txt),
                        case100true,new Happiness(1,0,2,1),requirements100true,true,null,context.getString(R.string.card92txt))
                ,initializeOptions(context.getString(R.string.option197txt),case100false,
                        new Happiness(0,0,0,0),requirements100false,false,
                        context.getString(R.string.card101txt)),true,false);

        int[] case101true = emptyCase.clone();
        int[] case101false = emptyCase.clone();
        int[] requirements101true = requirements.clone();
        int[] requirements101false = requirements.clone();

        // card101txt is the last card added. Its first option has case {0,1}. Both options stop
        // and name card92txt.
        case101true[1]=1;

        addToLinkedList(context.getString(R.string.card101txt),R.drawable.cartaalerta,
                initializeOptions(context.getString(R.string.option198txt),
                        case101true,new Happiness(1,0,2,1),requirements101true,true,null,context.getString(R.string.card92txt))
                ,initializeOptions(context.getString(R.string.option199txt),case101false,
                        new Happiness(0,0,0,0),requirements101false,false,
                        null,context.getString(R.string.card92txt)),true,false);
            }

    /**
     * Rebuilds compulsoryCards from the ads setting and the saved objective state. Being static,
     * it can be called without building a new deck. The constructor calls it first, so each
     * construction refreshes this list too.
     */
    public static void loadCompulsoryCards(Context context){
        int[] case0=new int[]{0,0};
        int[] case1=new int[]{0,0};
        int[] case2=new int[]{0,0};
        int[] woOpt0=new int[]{0,0,0,0};
        int[] woOpt1=new int[]{0,0,0,0};
        int[] woOpt2=new int[]{0,0,0,0};

        // A new list on every call, so cards from an earlier call never pile up.
        compulsoryCards=new LinkedList<>();

        // The card61txt card is added only when MainPolicies.getAdsStatus returns false. It is
        // always added before the reminder, so when both cards are present it comes first.
        if (!MainPolicies.getAdsStatus(context)) {
            int[] case3false = case1.clone();
            int[] case3true = case1.clone();
            int[] requirements3false = woOpt2.clone();
            int[] requirements3true = woOpt2.clone();

            // case3false, with {0,1}, is passed to the first option, the one built with truthiness
            // true. case3true stays {0,0} for the second option.
            case3false[1] = 1;

            compulsoryCards.add(new CardAttributes(context.getString(R.string.card61txt), R.drawable.cartacompanygrowing,
                    new Option(context.getString(R.string.option118txt), case3false, new Happiness(1, 1, 1, 1), requirements3false, true, null, null),
                    new Option(context.getString(R.string.option119txt), case3true, new Happiness(0, 0, 0, 0), requirements3true, false, null, null), false, false));
        }

        try {
            // The reminder card is added only when the text loaded from "ObjectiveInProgress" is
            // anything other than "on" and the game is not in endless mode.
            if (!FileManipulation.loadText("ObjectiveInProgress",context).equals("on")){
                if (!StartActivity.isEndless()){
                    int[] case4false = case1.clone();
                    int[] case4true = case1.clone();
                    int[] requirements4false = woOpt2.clone();
                    int[] requirements4true = woOpt2.clone();

                    // Both reminder options are neutral: zero arrays, zero Happiness and no links.
                    // The card uses the tutorialcard drawable.
                    compulsoryCards.add(new CardAttributes(context.getString(R.string.objectivesReminder),R.drawable.tutorialcard,new Option(context.getString(R.string.objectivesReminderopt1),case4false,new Happiness(0, 0, 0, 0),requirements4false,true,null,null)
                    ,new Option(context.getString(R.string.objectivesReminderopt2),case4true,new Happiness(0, 0, 0, 0),requirements4true,false,null,null),false,false));
                }
            }
        } catch (IOException e) {
            // When the file cannot be read, a short toast is shown and the reminder is skipped.
            // Any card61txt card added above stays in the list.
            Toast.makeText(context, "Couldn't find Objective in progress file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends to the static deck. It relies on cards having been assigned first: on the very first
     * construction, the field is null until the constructor replaces it with a new list.
     */
    private void addToLinkedList(String text,int drawable,Option optionTrue, Option optionFalse, boolean available, boolean executable){
        cards.add(new CardAttributes(text,drawable,optionTrue,optionFalse,available,executable));
    }

    private void addToLinkedList(LinkedList<CardAttributes> cards,String text, int drawable, Option optionTrue, Option optionFalse, boolean available, boolean executable){
        cards.add(new CardAttributes(text,drawable,optionTrue,optionFalse,available,executable));
        addAMiniPackageOfCardsToTheMainPackage(cards);
    }

    /**
     * The six-argument form passes null as the Option's seventh argument. It is used for options
     * that name no card beyond their link.
     */
    private Option initializeOptions(String text, int[]affections,Happiness happiness,int[]ideologies,boolean truthiness,String linkedTo){
        return new Option(text,affections, happiness,ideologies,truthiness,linkedTo,null);
    }

    /**
     * Passes all seven values to the Option constructor in order. It is used when an option also
     * names a card, such as card11txt or card43txt, in its last argument.
     */
    private Option initializeOptions(String text, int[]affections,Happiness happiness,int[]ideologies,
                                      boolean truthiness,String linkedTo,String linkedToOpt){
        return new Option(text,affections, happiness,ideologies,truthiness,linkedTo,linkedToOpt);
    }

    /**
     * Returns the deck from the latest construction as the live list, not a copy. It is null until
     * a LoadCards has been constructed.
     */
    public static LinkedList<CardAttributes> getCards(){
        return cards;
    }

    /**
     * Returns the live compulsory list. It is null until loadCompulsoryCards has run, directly or
     * through the constructor.
     */
    public static LinkedList<CardAttributes> getCompulsoryCards(){
        return compulsoryCards;
    }
}
