/**
 * Holds the game's Vietnamese text as static tables: one flat array of chapter captions and four
 * two-dimensional dialogue tables. In each dialogue table a row is one speech turn, and its
 * strings are that turn's successive lines, so a turn is found by its row index and its length is
 * the row's length. There are no methods and no shared logic, so the tables only work together
 * through whatever indices reading code uses. The static fields and the static initializer run
 * once, when the class is first initialized.
 */
public final class StoryScript
{
    /**
     * Captions are single strings addressed directly by index; there are four of them here. The
     * trailing comma after the last caption is legal in a Java array initializer and does not add
     * an empty fifth element. The field is public, static and not final, so any code can swap the
     * whole array or overwrite a caption, and every later reader sees the change.
     */
    public static String[] chapterCaptions = 
    {
        "Mùa hè năm 1938 tại trường Hirosaki",
        "Rừng trúc Ura 2 giờ sau..",
        "Chỉ dẫn: Dùng phím 5 tấn công",
        "Cánh đồng Fuki 3 hôm sau..",
    };
    /**
     * The main story is laid out in scene order, with blank lines separating scenes. Row 0 is a
     * one-line greeting, while row 2 is a three-line turn that reads as one continuing speech. An
     * index into this table picks a row by position, so inserting or removing a row shifts every
     * row after it by one. Any index kept for a later scene would then point at the wrong speech.
     * The last six rows alternate question and answer about controls: moving, attacking, and using
     * thunder, fire and ice attacks. Like the captions, this reference is public and not final.
     */
    public static String[][] mainStoryLines    =
    {
        { "Dạo này sức khoẻ của ông thế nào, ông Okame?"},
        { "Ngón tay cái của tôi đã bớt đau, tôi bấm games nhiều quá mà!"},
        
        { "Tôi cũng đã thay bàn phím và thay pin cho điện thoại của mình..",
          "..tôi có nhắn tin cho Toyotomi nhưng không thấy hồi âm..",
          "..haizz.."},
        { "Cái gì thế kia !!!"},
        { "..ôi, cây phi đao của Toyotomi đây mà..",
          "Để tôi xem..."},
        { "Một chữ PHONG bằng máu?", "Có chuyện không hay rồi!"},
        { "Hum.. Nó ám chỉ điều gì đây.. chữ Phong..",
          "..không lẽ là do tên Sanosuke - Bạo Vũ Đao.."}, 
        { "Toyotomi của tôi..", "Chúng ta phải làm gì đây, ông Okame?"},
        { "Theo tôi chỉ còn một cách...", "Katashi!"},
        
        { "Vâng, thưa thầy?"},
        { "Con gọi Onda đến đây cho ta!"},
        { "Thằng đó chạy lung tung lắm, ai biết kiếm nó ở đâu ạ!"},
        { "Còn không biết đi tìm nó!", "Nhanh lên!!"},
        { "Vâng.."},
        
        { "Hừ, bọn nhím lông nâu này lại xuất hiện..",
          "..chúng lại gặm hết hoa màu của dân làng rồi..",
          "để xem bọn mày còn sống được bao lâu!"},
        { "ê, Onda!",
          "..Thầy hiệu trưởng kêu mày về trường gấp kìa..",
          "Nhanh lên, mấy ổng đang chờ đó!"},
        { "Uh, cảm ơn. Tao về ngay!"},
        
        { "Này Onda!", "Chúng ta muốn nhờ con giúp một việc.."},
        { "Vâng ạ, bất kỳ chuyện gì, thầy cứ sai bảo.."},
        { "Uhm, vừa rồi ta nhận được tin báo..",
          "..rằng trường Haruna, ngôi trường Ninja anh em với chúng ta..",
          "..đang gặp nạn. Chúng ta nghi ngờ tên ác nhân Sanosuke gây ra chuyện này..",
          "..vì thế, ta muốn con dẫn đầu 10 bạn, cùng nhau đến điều tra tình hình..",
          "..ta và thầy Honda hiện đang bị chấn thương ngón tay, nên sẽ đến đến sau.."},
        { "Dạ..."},
        
        { "Uhm, hãy nhanh chóng tập hợp bạn bè cùng lên đường nhé..",
          "Trường Haruna nằm ở phía tây bắc, bên kia thác nước.",
          "Chúc các con may mắn, chúng ta sẽ đến đó sau vài ngày!"},
        { "Vâng, con xin đi ngay!"},
        
        { "Tại sao mình lại phải dẫn bọn bất tài này cùng đi nhỉ..",
          "..dù sao mình cũng là Ninja cấp độ 30 rồi, đi 1 mình chẳng phải khỏe hơn sao?",
          "..bọn nó đi theo chỉ vướng tay vướng chân chứ chẳng giúp được gì!",
          "..ha ha ha.."},
        
        { "Cánh đồng Fuki đây rồi!",
          "Theo lời thầy Honda thì chỉ một đoạn ngắn nữa thôi, mình sẽ đến trường Haruna..",
          "..cố lên.."},
        { "Hê, đại ca nhìn kìa, có 1 thằng nhóc!"},
        { "Ta không phải thằng nhóc. Ta là Ninja cấp độ 30 Onda",
          "Các ngươi là ai. Làm gì ở đây?"},

        { "Hô hô, nó hỏi đại ca là ai kìa?"},
        { "Thằng nhóc này đồng phục màu xanh, chắc là học sinh trường khác..",
          "Mà dù nó ở đâu, ninja là phải giết..",
          "Giết nó đi cho ta!"},
          
        { "Này nhóc, mày được chết dưới tay đại ca Sanosuke là có phước rồi..",
          "Chuẩn bị nhé, 4 đứa chúng tao chấp một mình mày đó!"},
        { "Haha, ngon thì nhào vô kiếm ăn!"},
        { "Haha, con chuột nhắt đáng chết! Tao ghét mấy thằng học sinh!",
          "Các ngươi, về căn cứ thôi, sau vài ngày nữa...",
          "làm cỏ xong trường Haruna sẽ đến ngôi trường Hirosaki..",
          "..lần này ta quyết trả thù lão già Okame đó..",
          "..Hahahaha.."},
        { "..A.a..", "..ta đang ở đâu đây..."},
        { "Onda, con là truyền nhân của dòng dõi nhà ta!", 
          "..con còn nhiều trọng trách phải gánh vác!",
          "..Hãy mau tỉnh dậy đi.."},
          
        { "Tình hình Onda thế nào rồi thưa thầy hiệu trưởng?"},
        { "Uhm, nó bị thương khá nặng đấy.. suýt nữa thì mất mạng rồi.",
          "Các con tìm thấy nó ở đâu thế?"},
        { "Chúng con nghe người dân bảo, có học sinh bị trọng thương nằm bên bìa rừng",
          "Con liền chạy đến, thì ra đấy lại là Onda. Không biết tại sao bạn ấy lại ra nông nỗi này!"},
        { "Thầy hiệu trưởng.. vết thương này.."},
        { "Thầy Hiroyaki đoán đúng đấy..",
          "Onda đã quá tự cao vào khả năng mình..",
          "Vết thương của nó xuất thân từ làng Kamikaze..",
          "..chính là của tên Sanosuke và đồng bọn."},
        { "Cô Ayumi, thằng bé sao rồi?"},
        { "Mọi người yên tâm, Onda đã qua cơn nguy kịch rồi..",
          "..cũng may thằng bé có dòng máu Xích Mao, nếu không thì..",
          "..hy vọng sẽ bình phục trong vài ngày nữa.."},
        
        { "Ta đang ở đâu..", "Các ngươi là ai!", "Sức mạnh ta đâu cả rồi!!!" },
        { "Onda, cậu tỉnh rồi à?" },
        { "Sakura, đây là đâu thế!",
          "Vì sao tớ lại ở đây! Bọn người kia đâu rồi!",
          "Sức mạnh của tớ.." },
        { "Cậu đã thiếp đi 3 ngày rồi đó, cậu không nhớ sao?",
          "Tớ nghe thầy hiệu trưởng nói, cậu dám đánh nhau với tên Sanosuke..",
          "..ngốc thế! cậu phải biết sức mình chứ..",
          "..để đến nỗi trọng thương, mất hết võ công.." },
        { "Cậu nói sao!!", "..mất hết võ công??" },
        { "Onda..", "chúng ta vẫn là.." },
        { "Cậu im đi, tớ không cần ai thương hại!" },
        { "Onda !!!" },
        { "Cậu tỉnh rồi à? Thầy hiệu trưởng muốn gặp cậu đấy!" },
        
        { "Con đã khỏe chưa?" },
        { "Vâng.. khỏe ạ.." },
        { "Nghe đây Onda!", "Tuy con bị trọng thương, sức mạnh đã mất..", 
          "..nhưng với tư chất của con, ta tin con có thể vượt qua..",
          "..con hiểu ý ta chứ! Hãy đến gặp cô Ayumi đi!" },
        
        { "Sakura chắc hẳn ở bên dưới thác.." },
        { "Này, vô duyên! Cậu đứng đó nhìn gì thế!", 
          "Mau biến đi, tớ la lên bây giờ đó!" },
        { "Sakura, thầy hiệu trưởng bảo cậu và tớ cùng về gặp thầy.." },
        { "Thầy gọi à..", 
          "Này, cậu giúp tớ một chuyện được không?",
          "Tớ vừa đánh rơi thanh kiếm xuống dòng nước..",
          "Có lẽ nó trôi xuống chân thác rồi, cậu xuống dưới tìm đi!",
          "..xong rồi tớ sẽ cùng cậu về trường." },
        { "Ok." },
        { "Nhanh lên nhé! Cẩn thận con heo rừng bên dưới đó!" },
        { "..heo rừng à? Tớ cóc sợ!" },
        { "Đừng có giả bộ đứng nhìn hoài!", 
          "Cút đi mau lên!" },
        
        { "Cậu vẫn chưa tìm thấy kiếm à!", 
          "Thanh kiếm ấy là của chị Ayumi tặng mình đấy!", 
          "Chắc chắn nó bị trôi xuống dưới chân thác, cậu cố tìm lần nữa xem!" },
        { "Kiếm nè..", "Đánh con heo mệt gần chết!" },
        { "...", "Cảm ơn..", "Đi gặp thầy thôi!" },
        
        { "Toniku! Cậu đi cùng mình và Sakura đến trường Haruna nhé!" },
        { "Đi cùng các cậu à?", 
          "Haha, cậu đi một lần đến đó mà chưa biết sợ à?", 
          "Tớ sẽ đi cùng, với điều kiện...",
          "..chúng ta chạy đua thử nhé, nếu cậu thắng thì sẽ đi.." },
        { "Sẵn sàng thôi!", 
          "Sakura, cậu có muốn vận động tí không nhỉ?" },
        { "Chuẩn bị nhé!", 
          "...3...", 
          "...2...", 
          "...1...", 
          "..Chạy!" },
        
        { "Hừ, không thể tin được!", 
          "Dù biết là cậu chơi ăn gian, nhưng tớ là người giữ lời hứa!", 
          "Đi thôi!" },
        { "Hehe, thua rồi nhé!", 
          "Tập luyện nhiều hơn nữa rồi hãy rủ anh mày đua!" },
        
        { "Ngươi chưa được phép đi tiếp nếu chưa có sự đồng ý của thầy hiệu trưởng." },
        { "Vâng!" },        
        { "Phiên bản DEMO chỉ cho chơi đến đây!", 
          "Mời bạn đón chơi bản chính thức....tại web site www.game-studio.example" },
        
        { "Các con! Làm sao để di chuyển?" },
        { "Sử dụng phím mũi tên, hoặc phím 2,4,6,8" },
        { "Làm sao để tấn công?" },
        { "Sử dụng phím giữa hoặc phím 5, nhấp nhiều lần." },
        { "Làm sao để tấn công với sét, lửa, băng?" },
        { "Mua kiếm sét, kiếm lửa, kiếm băng từ người bán hàng." },
    };

    /**
     * Holds eleven short side conversations with classmates, mostly refusals to join the trip or
     * remarks about the hero's injury. Each row holds one or two lines. As with the main story,
     * rows are addressed only by position, so the order here is part of the contract with any
     * reader. The field is public and not final, so the table can be replaced at run time.
     */
    public static String[][] sideStoryLines =
    {
        { "Trường Haruna? Đến đó làm gì?", "Cậu đến đó một mình đi, tớ phải luyện tập thêm!" },
        { "Uhm, trình độ tớ còn thấp, không cùng cậu đi được..", 
          "Nhưng tớ sẽ luyện tập thêm, 3 ngày nữa quay lại tìm tớ nhé!" },
        { "Mấy hôm nay tớ bị con Husky cắn.. chân đau quá", "Cậu rủ người khác cùng đi nhé!" },
        { "Uhm, trường Haruna xa lắm, tao lại bị say xe..", "Sao mày không rủ thằng Toniku đi cùng nhỉ?" },
        { "Nghe không, thầy hiệu trưởng bảo mày đi kìa, còn không đi nhanh lên?", "Mày không đi tao đánh cho đó !!" },
        { "Thầy hiệu trưởng gọi mày kìa, không về tao đánh mày đó." },
        { "Cậu vừa hồi phục à? Nhanh thật đấy", "Tớ nghĩ cậu phải nghỉ ngơi thêm nhiều!" },
        { "Cậu dám đánh nhau với tên Sanosuke à?" },
        { "Sao cậu không dẫn con Husky đi cùng?" },
        { "Mày giờ thì đánh đấm gì nữa." },
        { "Haha, mày cũng có ngày này sao..", "Muốn đi theo làm đàn em của tao không!" },
    };

    /**
     * Holds fourteen rows of guidance from teachers during recovery and preparation. Multi-line
     * briefings sit next to one-line reminders of the same task. For example, row 3 assigns
     * killing 10 hedgehogs and row 4 repeats it in one line. Row 10 sets level 6 as the condition
     * for leaving, and row 12 is a reminder to fetch a companion. Being final only fixes the array
     * reference: rows and strings can still be replaced, because Java arrays are mutable.
     */
    public static final String[][] trainingLines =
    {
        { "Con mau gặp cô Ayumi để khôi phục sức mạnh đi.." },
        { "Cô Ayumi đứng đằng kia. Hãy mau đến gặp cô ấy!" },
        { "Con mới bị thương nặng, không nên tập luyện quá nhiều!", 
          "Hãy nghỉ ngơi 1 thời gian rồi gặp ta!" },
        { "Con tỉnh rồi đấy à!", 
          "Tuy lần này bị thương khá nặng, nhưng con vẫn có thể hồi phục được.",
          "Gần đây, bọn nhím lông nâu sinh sảnh ồ ạt, phá hoại mùa màng..",
          "Con hãy tìm giết 10 con nhím, như con đã từng làm..",
          "Rồi ta sẽ giúp con hồi phục khả năng khinh công!" },
        { "Nhanh lên, sang khu luyện tập và giết những con nhím phá hoại mùa màng.." },
        
        { "Tốt lắm, con đã hồi phục tương đối thể lực.", 
          "Khinh công của con tuy không nhuần nhuyễn như xưa..", 
          "..nhưng nếu tập luyện đều đặn, sẽ mang lại kết quả.", 
          "Thầy hiệu trưởng gọi con đấy, đến đó nhanh lên!" },
        { "Con hãy làm xong nhiệm vụ được giao, rồi đến đây gặp ta sau!" },
        
        { "Onda! Chuyện lần trước ta giao, con vẫn là người thực hiện.", 
          "Nhưng lần này, con hãy dẫn theo Sakura đi cùng.",
          "Hãy đi gọi nó quay về đây gặp ta! Con bé ấy bên khu thác nước." },
        { "Hãy tìm Sakura bên dưới thác nước rồi quay về đây gặp ta!" },
        
        { "Uhm tốt lắm.. Các con có thể sẵn sàng lên đường rồi.", 
          "Tuy nhiên, sức mạnh của Onda vẫn chưa hồi phục hẳn..", 
          "..các con còn nhớ Toniku chứ! Hãy gọi nó đến đây!", 
          "Toniku sẽ đi cùng các con!" },
        { "Tốt lắm, các con đã đủ 1 nhóm!", 
          "Tuy nhiên thể lực Onda còn hơi yếu, nên hãy luyện tập thêm..", 
          "Khi nào con được cấp độ 6, ta sẽ cho phép lên đường!", 
          "Toniku và Sakura cùng giúp bạn luyện tập nhé!" },
        { "Đây là giấy phép của ta. Các con có thể lên đường!", 
          "Onda, lần này con không được chủ quan.", 
          "Sakura và Toniku hỗ trợ tốt Onda nhé", 
          "Ta nghe nói cây cầu bắt qua sông Watamaro đã bị gãy..", 
          "Vì thế các con hãy men theo con đường bên dưới chân cầu mà đi.", 
          "Chúc các con may mắn!" },
        { "Hãy tìm Toniku ở thôn Sanzuya rồi cùng quay về đây gặp ta!" },
        { "Hãy nhanh chóng cùng bạn bè đến trường Haruna!" }
    };

    /**
     * Holds five one-line remarks. Each row has exactly one string, but it is still a String[]
     * like the other dialogue tables, so a reader can handle it in the same way by looping over
     * the row's lines. The final modifier stops reassignment of the table, not edits to its
     * elements.
     */
    public static final String[][] closingLines =
    {
        { "Ta đang bận, Con hãy đi tập luyện đi." },
        { "Con vừa bị thương nặng, phải cẩn thận trong khi luyện tập" },
        { "..Con cần phải tập luyện cật lực để phục hồi sức mạnh ban đầu!" },
        { "Cô Ayumi xinh thật. Con có thấy thế không?" },
        { "À..à, con hãy cố phục hồi nhanh để đến trường Haruna nhé!." }
    };

    // Unused message arrays, built and discarded.
    static
    {
        (new String[1])[0] = "Ngươi không có đủ vàng.";
        (new String[1])[0] = "Hãy hoàn thành nhiệm vụ được giao rồi quay lại gặp ta!";
    }
}
