package es.fenletix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int arruga1_2=0x7f020000;
        public static final int arruga2_2=0x7f020001;
        public static final int arruga3_2=0x7f020002;
        public static final int arrugas=0x7f020003;
        public static final int arrugasc=0x7f020004;
        public static final int aspiradora2=0x7f020005;
        public static final int back=0x7f020006;
        public static final int bomba=0x7f020007;
        public static final int bomba4=0x7f020008;
        public static final int boton=0x7f020009;
        public static final int boton_atras=0x7f02000a;
        public static final int boton_atras_a=0x7f02000b;
        public static final int boton_creditos=0x7f02000c;
        public static final int boton_creditos_a=0x7f02000d;
        public static final int boton_puntos=0x7f02000e;
        public static final int boton_puntos_a=0x7f02000f;
        public static final int botona=0x7f020010;
        public static final int c_olla=0x7f020011;
        public static final int cartel_plato=0x7f020012;
        public static final int cartelplato=0x7f020013;
        public static final int chores_rules_s=0x7f020014;
        public static final int click=0x7f020015;
        public static final int clicklamp=0x7f020016;
        public static final int coleresylogo=0x7f020017;
        public static final int colores=0x7f020018;
        public static final int continu=0x7f020019;
        public static final int continue_largo=0x7f02001a;
        public static final int continue_largo_a=0x7f02001b;
        public static final int creditos=0x7f02001c;
        public static final int creditos_1=0x7f02001d;
        public static final int favicon=0x7f02001e;
        public static final int flash1company=0x7f02001f;
        public static final int game_over2=0x7f020020;
        public static final int game_over3=0x7f020021;
        public static final int gameover=0x7f020022;
        public static final int ic_launcher=0x7f020023;
        public static final int llama=0x7f020024;
        public static final int m1o1=0x7f020025;
        public static final int m1o10=0x7f020026;
        public static final int m1o2=0x7f020027;
        public static final int m1o3=0x7f020028;
        public static final int m1o4=0x7f020029;
        public static final int m1o5=0x7f02002a;
        public static final int m1o6=0x7f02002b;
        public static final int m1o7=0x7f02002c;
        public static final int m1o8=0x7f02002d;
        public static final int m1o9=0x7f02002e;
        public static final int m2o1=0x7f02002f;
        public static final int m2o10=0x7f020030;
        public static final int m2o2=0x7f020031;
        public static final int m2o3=0x7f020032;
        public static final int m2o4=0x7f020033;
        public static final int m2o5=0x7f020034;
        public static final int m2o6=0x7f020035;
        public static final int m2o7=0x7f020036;
        public static final int m2o8=0x7f020037;
        public static final int m2o9=0x7f020038;
        public static final int m3o1=0x7f020039;
        public static final int m3o10=0x7f02003a;
        public static final int m3o2=0x7f02003b;
        public static final int m3o3=0x7f02003c;
        public static final int m3o4=0x7f02003d;
        public static final int m3o5=0x7f02003e;
        public static final int m3o6=0x7f02003f;
        public static final int m3o7=0x7f020040;
        public static final int m3o8=0x7f020041;
        public static final int m3o9=0x7f020042;
        public static final int menu=0x7f020043;
        public static final int menu_largo=0x7f020044;
        public static final int menu_largo_a=0x7f020045;
        public static final int menu_largos=0x7f020046;
        public static final int menua=0x7f020047;
        public static final int menus=0x7f020048;
        public static final int musica=0x7f020049;
        public static final int musicaa=0x7f02004a;
        public static final int musicaagris=0x7f02004b;
        public static final int musicagris=0x7f02004c;
        public static final int padre=0x7f02004d;
        public static final int padre_feliz=0x7f02004e;
        public static final int padreasombrado=0x7f02004f;
        public static final int padrefeliz=0x7f020050;
        public static final int padres=0x7f020051;
        public static final int pause=0x7f020052;
        public static final int pausea=0x7f020053;
        public static final int pauses=0x7f020054;
        public static final int plancha=0x7f020055;
        public static final int plato=0x7f020056;
        public static final int play=0x7f020057;
        public static final int play_a=0x7f020058;
        public static final int play_again=0x7f020059;
        public static final int play_again_a=0x7f02005a;
        public static final int play_agains=0x7f02005b;
        public static final int plays=0x7f02005c;
        public static final int ppause3=0x7f02005d;
        public static final int ranking=0x7f02005e;
        public static final int rankings=0x7f02005f;
        public static final int salon3=0x7f020060;
        public static final int salon6=0x7f020061;
        public static final int salonencendidosp=0x7f020062;
        public static final int salonsp=0x7f020063;
        public static final int simbolocontitulo=0x7f020064;
        public static final int tabla=0x7f020065;
        public static final int tabla_agua=0x7f020066;
        public static final int tabla_salpicando=0x7f020067;
        public static final int trozo1=0x7f020068;
        public static final int trozo2=0x7f020069;
        public static final int trozo3=0x7f02006a;
        public static final int trozo4=0x7f02006b;
    }
    public static final class id {
        public static final int Relativ=0x7f0a0000;
        public static final int Relativ3=0x7f0a0002;
        public static final int action_settings=0x7f0a0003;
        public static final int marco=0x7f0a0001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int creditos=0x7f030001;
        public static final int menus=0x7f030002;
        public static final int olla=0x7f030003;
        public static final int p_general_padre=0x7f030004;
        public static final int pause=0x7f030005;
        public static final int plancha=0x7f030006;
        public static final int plato=0x7f030007;
        public static final int premenu=0x7f030008;
        public static final int puntuaciones=0x7f030009;
    }
    public static final class menu {
        public static final int main=0x7f090000;
        public static final int puntuaciones=0x7f090001;
    }
    public static final class raw {
        public static final int beep10=0x7f040000;
        public static final int beep3=0x7f040001;
        public static final int button16=0x7f040002;
        public static final int button20=0x7f040003;
        public static final int button21=0x7f040004;
        public static final int button28=0x7f040005;
        public static final int button29=0x7f040006;
        public static final int button30=0x7f040007;
        public static final int button49=0x7f040008;
        public static final int button50=0x7f040009;
        public static final int button9=0x7f04000a;
        public static final int chores_rules=0x7f04000b;
        public static final int dos=0x7f04000c;
        public static final int medio=0x7f04000d;
        public static final int uno=0x7f04000e;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
        public static final int title_activity_puntuaciones=0x7f070003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Theme_Transparent=0x7f080002;
    }
    public static final class color {		//Colores del juego
		public static final int Blanco=0x7f050001;
		public static final int Negro=0x7f050000;
		public static final int Gris=0x7f050002;
		public static final int Amarillo=0x7f050003;
		public static final int Azul=0x7f050004;
		public static final int Rojo=0x7f050005;
		public static final int Verde=0x7f050006;
		public static final int AzulClaro=0x7f050007;
		public static final int VerdeClaro=0x7f050009;
		public static final int Naranja=0x7f050008;
		public static final int NaranjaPastel=0x7f05000a;
       
    
	}
}
