/*
 * Constant tables for 50 unlockable items, where an item id is the index into both the price table
 * and the description table. Item 0 costs 0 and every other item costs ITEM_PRICE. Descriptions 0
 * to 11 name the level at which the item is unlocked automatically, while the rest give no such
 * level.
 */
package com.quatanex.masterjuggler;

public class GameItems {

    /**
     * Every entry except index 0 refers to this constant, so changing it reprices items 1 to 49 at
     * once.
     */
    public static final int ITEM_PRICE = 1500;
    /**
     * This matches the 50 entries in each array, so it must be kept in step when items are added.
     */
    public static final int UNLOCKABLES = 50;
    /**
     * There are five rows of ten entries, so ITEM_PRICES[0] is 0 and, for example, ITEM_PRICES[7]
     * is 1500.
     */
    public static final int ITEM_PRICES[] = {
            0, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE,
            ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE,
            ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE,
            ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE,
            ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE, ITEM_PRICE
    };

    /**
     * Entry i describes the same item as ITEM_PRICES[i], and the trailing comma after the last
     * entry adds no element.
     */
    public static final String ITEM_DESCRIPTION[] = {
            "A happy fluffy dog, auto unlocked at level 1", //0
            "A super cute unicorn, auto unlocked at level 2", //1
            "A baby green turtle, auto unlocked at level 4", //2
            "A hardworking camel, auto unlocked at level 6", //3
            "A cute panda waving his hand, auto unlocked at level 8", //4
            "A fast helpful squirrel, auto unlocked at level 10", //5
            "A strong loving brown bear, auto unlocked at level 12", //6
            "A hardworking slug, auto unlocked at level 14", //7
            "A funny boar, auto unlocked at level 16", //8
            "A blue baby elephant, auto unlocked at level 20", //9
            "A cheeky little tiger, auto unlocked at level 22", //10
            "A mistery blue rabbit, auto unlocked at level 24", //11
            "A lovely deer in the forest", //12
            "A carefree frog that loves to sing", //13
            "A baby crab deep below the ocean", //14
            "A cheeky seahorse", //15
            "A wholesome dairy cow", //16
            "A friendly green baby crocodile", //17
            "A wild talkative weasel", //18
            "A down to earth chicken", //19
            "A mystical 9 tails spirit fox", //20
            "A cute and helpful giraffe", //21
            "A playful and good looking parrot", //22
            "A cute dog - human best friend", //23
            "A slightly overweight pegasus", //24
            "A rare long neck baby dinosaur", //25
            "A not so scary baby t-rex", //26
            "A lovely and proud griffon", //27
            "A super duper cute little piglet", //28
            "A happy kangaroo looking for boxing partners", //29
            "A hard working night owl", //30
            "A super fast cheetah", //31
            "A handsome and charming fox", //32
            "A wise and calm parrot", //33
            "A baby wolf that needs your attention", //34
            "An innocent pug", //35
            "A happy and friendly bulldog", //36
            "A dancing and funny looking ant", //37
            "A proud and strong turkey", //38
            "A confident and good looking rooster", //39
            "A cheeky and naughty hyena", //40
            "A blue magical kitty", //41
            "A baby porcupine looking for friend", //42
            "A beautiful duck", //43
            "A little and happy caterpillar", //44
            "A cocky but confident hare", //45
            "A mindful toucan", //46
            "An innocent koalar bear", //47
            "A ready to trained baby dragon", //48
            "A happy and playful lizard", //49
    };

}
