package com.pelsavex.statscalculette;

import android.content.Context;
import android.content.res.Resources;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StatsData {

    // Liste d'affichage
    private ArrayList<String> listAffiche;

    // Ensemble de données simples
    private ArrayList<Double> listIndice;
    /**
     * listIndice and listPop are parallel: entry i of one pairs with entry i of the other, and
     * both must keep the same length.
     */
    private ArrayList<Double> listPop;

    // Ensemble de données en intervalles
    private ArrayList<List<Double>> listClasse;
    /**
     * One height per class, in the order of listClasse, filled by hauteur(); each class in
     * listClasse is a [start, end] pair.
     */
    private ArrayList<Double> listHauteur;

    // Effectifs cumules croissants
    private ArrayList<Double> listEffectifsCC;

    // Pourcentages
    private ArrayList<String> listPourcent;
    private ArrayList<String> listPourcentCC;

    // Frequences
    private ArrayList<Double> listFrequence;
    private ArrayList<Double> listFrequenceCC;

    // Resultats
    private ArrayList<String> listEnonce;
    private ArrayList<String> listValeur;

    // Resources
    private Resources res;

    // Constructeur
    public StatsData(Context context) {
        res = context.getResources();
        listAffiche = new ArrayList<>();
        listEnonce = new ArrayList<>();
        listValeur = new ArrayList<>();
        listIndice = new ArrayList<>();
        listPop = new ArrayList<>();
        listClasse = new ArrayList<>();
        listHauteur = new ArrayList<>();
        listEffectifsCC = new ArrayList<>();
        listPourcent = new ArrayList<>();
        listPourcentCC = new ArrayList<>();
        listFrequence = new ArrayList<>();
        listFrequenceCC = new ArrayList<>();
    }

    // Analyser les donnees entrees par l'utilisateur
    public boolean analyseData(String dataStr) {

        String[] ligne;
        String[] charactere;

        // Previous values are dropped when the text parses. Input "2x3,5x1" gives values [2, 5]
        // with pops [3, 1]. A token without 'x' or with a non-number, as in an empty file, gives
        // false and keeps the previous values.
        ArrayList<Double> listIndicePrecedente = listIndice;
        ArrayList<Double> listPopPrecedente = listPop;
        listIndice = new ArrayList<>();
        listPop = new ArrayList<>();

        // Ranger les 2 valeurs de chaque element sous forme 'a'x'b'
        // a represente la valeur, b sa population
        ligne = dataStr.split(",");

        try {
            for (String s : ligne) {
                charactere = s.split("x");
                addListIndice(Double.parseDouble(charactere[0]), Double.parseDouble(charactere[1]));
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            listIndice = listIndicePrecedente;
            listPop = listPopPrecedente;
            return false;
        }

        return true;
    }


    // Analyser les donnees entrees par l'utilisateur
    public boolean analyseDataClasse(String dataStr) {

        String[] ligne;
        String[] carac;

        // listPop is shared with the simple series, so its populations are dropped too. Input
        // "0x10x4,10x20x6" gives classes [0;10] and [10;20] with pops 4 and 6. Text that does not
        // parse gives false and keeps the previous classes.
        ArrayList<List<Double>> listClassePrecedente = listClasse;
        ArrayList<Double> listPopPrecedente = listPop;
        listClasse = new ArrayList<>();
        listPop = new ArrayList<>();

        // Ranger les 3 valeurs de chaque element sous forme 'classeA'x'classeB'x'pop'
        // classeA est le début de la classe, classeB la fin et pop sa population
        ligne = dataStr.split(",");

        try {
            for (String s : ligne) {
                carac = s.split("x");
                addListClasse(Double.parseDouble(carac[0]), Double.parseDouble(carac[1]), Double.parseDouble(carac[2]));
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            listClasse = listClassePrecedente;
            listPop = listPopPrecedente;
            return false;
        }

        return true;
    }


    // Generer les donnees finis de l'etude de stats simple
    public void creerResult() {

        double taille;
        double somme;
        double moy;
        double variance;
        double ecartType;
        double coefVar;
        double moyX;
        double moyY;
        double covariance;
        double variance_x;
        double variance_y;
        double coefCor;
        String[] listEnonceStr2;


        listValeur.clear();

        // The order below matters: pourcentCC and frequenceCC read listEffectifsCC, and decoupe
        // reads listFrequenceCC.
        if (listIndice.size() > 0 && listPop.size() > 0) {

            // Mettre à jour la liste du tableau
            setListAffiche(getListIndiceAsString());

            // Effectifs cumules croissants
            effectifsCC();

            // Pourcents et pourcents cumules croissants
            pourcent();
            pourcentCC();

            // Frequences cumulees croissantes
            frequenceCC();

            // Calcul des donees
            taille = taille();
            somme = somme();
            moy = somme / taille;
            variance = variance();
            ecartType = Math.sqrt(variance);
            // A mean of 0 gives an infinite or NaN coefficient.
            coefVar = ecartType / moy;
            moyX = moyenneX();
            moyY = moyenneY();
            covariance = covariance();
            variance_x = varianceX();
            variance_y = varianceY();
            // Pearson correlation from the sample covariance and variances, where the n - 1
            // factors cancel. A constant x or y gives 0 / 0, that is NaN.
            coefCor = covariance / Math.sqrt(variance_x * variance_y);

            // Mettre les valeurs dans la liste d'affichage
            listValeur.add(doubleToString(taille));
            listValeur.add(doubleToString(somme));
            listValeur.add(doubleToString(minimum()));
            listValeur.add(doubleToString(maximum()));
            listValeur.add(doubleToString(moy));
            listValeur.add(doubleToString(mode()));
            listValeur.add(doubleToString(decoupe(0.25)));
            listValeur.add(doubleToString(decoupe(0.5)));
            listValeur.add(doubleToString(decoupe(0.75)));
            listValeur.add(doubleToString(variance));
            listValeur.add(doubleToString(ecartType));
            listValeur.add(doubleToString(coefVar));
            listValeur.add(doubleToString(moyX));
            listValeur.add(doubleToString(moyY));
            listValeur.add(doubleToString(covariance));
            listValeur.add(doubleToString(variance_x));
            listValeur.add(doubleToString(variance_y));
            listValeur.add(doubleToString(coefCor));

            // Tableau d'etude
            listEnonceStr2 = new String[]{res.getString(R.string.taille),
                    res.getString(R.string.somme),
                    res.getString(R.string.minimum),
                    res.getString(R.string.maximum),
                    res.getString(R.string.moyenne),
                    res.getString(R.string.mode),
                    res.getString(R.string.pQuartile),
                    res.getString(R.string.mediane),
                    res.getString(R.string.tQuartile),
                    res.getString(R.string.variance),
                    res.getString(R.string.ecarttype),
                    res.getString(R.string.coefVar),
                    res.getString(R.string.moyenneX),
                    res.getString(R.string.moyenneY),
                    res.getString(R.string.covariance),
                    res.getString(R.string.varianceX),
                    res.getString(R.string.varianceY),
                    res.getString(R.string.coefCor)};

            listEnonce.clear();
            listEnonce.addAll(Arrays.asList(listEnonceStr2));

        } else { // Cas ou les listes sont vides

            // listEnonce keeps its previous labels; only the values and derived lists are emptied.
            listValeur.clear();
            listEffectifsCC.clear();
            listPourcent.clear();
            listPourcentCC.clear();
            listAffiche.clear();
            listFrequence.clear();
            listFrequenceCC.clear();

        }

    }

    // Generer les donnees finis de l'etude de stats en classes
    public void creerResultClasse() {

        double moy;
        double variance;
        double ecartType;
        double coefVar;
        String[] listEnonceStr2;

        listValeur.clear();

        // The order below matters: pourcentCC and frequenceCC read listEffectifsCC, hauteur reads
        // listFrequence, modeClasse reads listHauteur, and decoupeClasse reads listFrequenceCC.
        if (listClasse.size() > 0) {

            // Effectifs cumules croissants
            effectifsCC();

            // Pourcents listes
            pourcent();
            pourcentCC();

            // Frequences et frequences cumulees croissantes
            frequence();
            frequenceCC();

            // Prendre la hauteur
            hauteur();

            // Mettre à jour la liste du tableau
            setListAffiche(getListClasseAsString());

            // Calcul des donees
            moy = moyenneClasse();
            variance = varianceClasse();
            ecartType = Math.sqrt(variance);
            coefVar = ecartType / moy;

            // Mettre les valeurs dans la liste d'affichage
            listValeur.add(doubleToString(taille()));
            listValeur.add(doubleToString(minimumClasse()));
            listValeur.add(doubleToString(maximumClasse()));
            listValeur.add(doubleToString(moy));
            listValeur.add(classeToString(modeClasse()));
            listValeur.add(doubleToString(decoupeClasse(0.25)));
            listValeur.add(doubleToString(decoupeClasse(0.5)));
            listValeur.add(doubleToString(decoupeClasse(0.75)));
            listValeur.add(doubleToString(variance));
            listValeur.add(doubleToString(ecartType));
            listValeur.add(doubleToString(coefVar));


            // Tableau d'etude
            listEnonceStr2 = new String[]{res.getString(R.string.taille),
                    res.getString(R.string.minimum),
                    res.getString(R.string.maximum),
                    res.getString(R.string.moyenne),
                    res.getString(R.string.mode),
                    res.getString(R.string.pQuartile),
                    res.getString(R.string.mediane),
                    res.getString(R.string.tQuartile),
                    res.getString(R.string.variance),
                    res.getString(R.string.ecarttype),
                    res.getString(R.string.coefVar)};

            listEnonce.clear();
            listEnonce.addAll(Arrays.asList(listEnonceStr2));

        } else { // Cas ou les listes sont vides

            //Vider les listes stockeurs

            listValeur.clear();
            listEffectifsCC.clear();
            listPourcent.clear();
            listPourcentCC.clear();
            listHauteur.clear();
            listFrequence.clear();
            listFrequenceCC.clear();

            // Vider la liste commune
            listAffiche.clear();

        }

    }

    // Convertir la valeur en chaine de caractère
    private String classeToString(List<Double> classe) {
        if (classe != null) {
            return "[" + doubleToString(classe.get(0)) + ";" + doubleToString(classe.get(1)) + "]";
        } else {
            return String.valueOf(Double.NaN);
        }
    }

    /**
     * 
     * Fonctions et methodes calculatoires
     * 
     */
    // Calculer la taille (effectif total)
    private double taille() {
        double taille = 0;
        for (int i = 0; i < listPop.size(); i++) {
            taille += listPop.get(i);
        }
        return taille;
    }

    // Calculer la somme
    private double somme() {
        double somme = 0;
        for (int i = 0; i < listIndice.size(); i++) {
            somme += (listIndice.get(i) * listPop.get(i));
        }
        return somme;
    }

    // Calculer les valeurs min de la liste
    private double minimum() {
        // addListIndice keeps listIndice sorted, so the first entry is the minimum; a list given
        // through setListIndice is used in its own order.
        return listIndice.get(0);
    }

    // Calculer les valeurs min de la liste classee
    private double minimumClasse() {
        return listClasse.get(0).get(0);
    }

    // Calculer les valeurs max de la liste
    private double maximum() {
        return listIndice.get(listIndice.size() - 1);
    }

    // Calculer les valeurs max de la liste classe
    private double maximumClasse() {
        // End of the last class; relies on the classes being sorted by start.
        return listClasse.get(listClasse.size() - 1).get(1);
    }

    // Calculer la moyenne
    private double moyenne() {
        return somme() / taille();
    }

    // Calculer la moyenne
    private double moyenneClasse() {
        double somme = 0;
        double milieu;
        for (int i = 0; i < listClasse.size(); i++) {
            // Each class counts at its midpoint: [10;20] with pop 6 adds 6 × 15.
            milieu = (0.5) * (listClasse.get(i).get(0) + listClasse.get(i).get(1));
            somme += listPop.get(i) * milieu;
        }
        return somme / taille();
    }

    // Calculer le mode
    private double mode() {
        double mode;
        // A mode is given only when the largest population occurs once; pops [2, 5, 5] give NaN.
        double modeValue = Collections.max(listPop);
        int modeOccurence = Collections.frequency(listPop, modeValue);

        if (modeOccurence == 1) {
            mode = listIndice.get(listPop.indexOf(modeValue));
        } else {
            mode = Double.NaN;
        }

        return mode;
    }

    // Calculer le mode de la liste classee
    private List modeClasse() {
        List mode;
        // The modal class is chosen by height, not by raw population, so a narrow class can win:
        // with a total of 20, [0;10] pop 10 has height 0.05 while [10;12] pop 10 has 0.25. A tie
        // gives null, which classeToString shows as "NaN". Needs hauteur() to have run.
        double modeValue = Collections.max(listHauteur);
        int modeOccurence = Collections.frequency(listHauteur, modeValue);

        if (modeOccurence == 1) {
            mode = listClasse.get(listHauteur.indexOf(modeValue));
        } else {
            mode = null;
        }

        return mode;
    }

    // Recherche por mediane et autres
    private double decoupe(double limite) {
        // Returns the first value whose cumulative frequency reaches limite. Example: values [1,
        // 2, 3] with pops [1, 1, 2] give 0.25, 0.5, 1, so decoupe(0.5) = 2 and decoupe(0.75) = 3.
        // Needs listFrequenceCC from frequenceCC() and listIndice in ascending order.
        for (int i = 0; i < listFrequenceCC.size(); i++) {
            if (listFrequenceCC.get(i) >= limite) {
                return listIndice.get(i);
            }
        }
        // Reached only when no cumulative frequency reaches limite.
        return listIndice.get(listIndice.size() - 1);
    }

    // Recherche por mediane et autres sur liste classee
    private double decoupeClasse(double limite) {
        double fa;
        double fb;
        double a;
        double b;

        // Linear interpolation inside the first class whose cumulative frequency reaches limite.
        // Example: [0;10] pop 4 and [10;20] pop 6 give cumulative frequencies 0.4 and 1; for 0.5,
        // fa = 0.4, fb = 1, a = 10, b = 20, so 10 + (10 / 0.6) * 0.1 ≈ 11.667.
        int index = 0;

        for (int i = 0; i < listFrequenceCC.size(); i++) {
            if (listFrequenceCC.get(i) >= limite) {
                index = i;
                break;
            }
        }

        // Before the first class the cumulative frequency is 0. If no class reaches limite, index
        // stays 0 and the first class is used.
        if (index == 0) {
            fa = 0;
            fb = listFrequenceCC.get(index);
        } else {
            fa = listFrequenceCC.get(index - 1);
            fb = listFrequenceCC.get(index);
        }

        a = listClasse.get(index).get(0);
        b = listClasse.get(index).get(1);

        return (((b - a) / (fb - fa)) * (limite - fa)) + a;
    }

    // Variance
    private double variance() {
        double variance;
        double somme1 = 0;

        // Sample variance with divisor N - 1, computed as (Σ pop·x² - N·mean²) / (N - 1). Example:
        // values 1 and 3 with pop 1 each give (10 - 2·4) / 1 = 2. With a total population of 1 the
        // divisor is 0 and the result is infinite or NaN.
        for (int i = 0; i < listIndice.size(); i++) {
            somme1 += listPop.get(i) * Math.pow(listIndice.get(i), 2);
        }
        double taille = taille();

        variance = (1 / (taille - 1)) * (somme1 - taille * Math.pow(moyenne(), 2));

        return variance;
    }

    // Variance sur la liste classee
    private double varianceClasse() {
        double variance;
        double somme1 = 0;
        double milieu;

        // Each class counts at its midpoint; the divisor is N - 1 as in variance().
        for (int i = 0; i < listClasse.size(); i++) {
            milieu = (0.5) * (listClasse.get(i).get(0) + listClasse.get(i).get(1));
            somme1 += listPop.get(i) * Math.pow((milieu - moyenneClasse()), 2);
        }
        double taille = taille();

        variance = somme1 / (taille - 1);

        return variance;
    }

    // Ecart type sur la liste classee
    private double ecartTypeClasse() {
        return Math.sqrt(varianceClasse());
    }

    // Ecart type
    private double ecartType() {
        return Math.sqrt(variance());
    }

    // Coefficient de variation
    private double coefVar() {
        return ecartType() / moyenne();
    }

    // Coefficient de variation sur la liste classee
    private double coefVarClasse() {
        return ecartTypeClasse() / moyenneClasse();
    }

    //  Fonctions et methodes par les donnees a 2 variables
    // Moyenne en x
    private double moyenneX() {
        // The two-variable functions read listIndice as x and listPop as y, one point per index,
        // with no weighting by population.
        double moyenne = 0;
        for (int i = 0; i < listIndice.size(); i++) {
            moyenne += listIndice.get(i);
        }
        return moyenne / listIndice.size();
    }

    // Moyenne en y
    private double moyenneY() {
        double moyenne = 0;
        for (int i = 0; i < listPop.size(); i++) {
            moyenne += listPop.get(i);
        }
        return moyenne / listPop.size();
    }

    // Covariance
    private double covariance() {
        double covariance;
        double n = 0;
        double somme = 0;
        for (int i = 0; i < listIndice.size(); i++) {
            somme += listIndice.get(i) * listPop.get(i);
            n++;
        }
        n = listIndice.size();

        // Sample covariance (Σxy - n·x̄·ȳ) / (n - 1); with a single point the divisor is 0.
        covariance = (1 / (n - 1)) * (somme - moyenneX() * n * moyenneY());

        return covariance;
    }

    // Variance en x
    private double varianceX() {
        double variance;
        double somme2 = 0;
        double n = 0;

        for (int i = 0; i < listIndice.size(); i++) {
            somme2 += Math.pow(listIndice.get(i), 2);
            n++;
        }
        n = listIndice.size();

        variance = (1 / (n - 1)) * (somme2 - n * Math.pow(moyenneX(), 2));

        return variance;
    }

    // Variance en y
    private double varianceY() {
        double variance;
        double somme2 = 0;
        double n = 0;

        for (int i = 0; i < listPop.size(); i++) {
            somme2 += Math.pow(listPop.get(i), 2);
            n++;
        }
        n = listPop.size();

        variance = (1 / (n - 1)) * (somme2 - n * Math.pow(moyenneY(), 2));

        return variance;
    }

    // Coefficient de correlation lineaire
    private double coefCor() {
        return covariance() / Math.sqrt(varianceX() * varianceY());
    }


    /**
     * 
     * Methode de controle sur les listes
     * 
     */
    // Creer une liste et l'ajouter a la liste des donnees
    public void setListIndice(ArrayList<Double> listIndice) {
        // Stores the caller's list itself, not a copy; listPop must then have the same length.
        this.listIndice = listIndice;
    }

    // Creer une liste et l'ajouter a la liste des donnees
    public void setListIndiceWithStringArrayList(ArrayList<String> listIndice) {
        this.listIndice = new ArrayList<>();

        for (String str : listIndice) {
            this.listIndice.add(Double.valueOf(str));
        }

    }

    // Creer une liste et l'ajouter a la liste des donnees
    public void setListPop(ArrayList<Double> listPop) {
        this.listPop = listPop;
    }

    // Creer une liste et l'ajouter a la liste des donnees
    public void setListPopWithStringArrayList(ArrayList<String> listPop) {

        this.listPop = new ArrayList<>();

        for (String str : listPop) {
            this.listPop.add(Double.valueOf(str));
        }

    }


    // Ajouter une valeur dans une liste encours de remplissage
    public void addListIndice(double indice, double pop) {
        double indiceI;
        for (int i = 0; i < listIndice.size(); i++) {
            indiceI = listIndice.get(i);
            // Keeps listIndice sorted ascending with each value stored once, and shifts listPop
            // the same way so index i stays paired. Example: listIndice [1, 3] plus 2 with pop 5
            // inserts at index 1, giving [1, 2, 3].
            if (indice < indiceI) {
                listIndice.add(i, indice);
                listPop.add(i, pop);
                return;
            } else if (indiceI == indice) {
                listPop.set(i, listPop.get(i) + pop);
                return;
            }
        }

        listIndice.add(indice);
        listPop.add(pop);

    }

    // Supprimer une valeur d'une liste encours de remplissage
    public void removeListIndice(int position) {
        // Both lists lose the same index so pairs stay aligned.
        listIndice.remove(position);
        listPop.remove(position);
    }

    // Vider la liste
    public void clearListIndice() {
        listIndice.clear();
        listPop.clear();
    }


    // Ajouter une valeur dans une liste encours de remplissage
    public void addListClasse(double classeA, double classeB, double pop) {

        double classeATmp;
        double classeBTmp;

        List<Double> l = new ArrayList<>();
        boolean check = false;

        int i;

        // La Liste n'est pas vide
        if (listClasse.size() != 0) {

            // Only the first class that overlaps the input is merged, and the loop stops there; a
            // widened class is not compared again with the other classes. Classes that only share
            // a bound, such as [0;10] and [10;20], match none of the cases below and stay
            // separate.
            for (i = 0; i < listClasse.size(); i++) {

                classeATmp = listClasse.get(i).get(0);
                classeBTmp = listClasse.get(i).get(1);

                // 1ere condition : classeA >= classeATmp && classeB <= classeBTmp
                //
                //  classeATmp           classeBTmp
                //  |------------ classe --------|
                //           |---- input ---|
                //          classeA         classeB
                //
                if ((classeA >= classeATmp) && (classeB <= classeBTmp)) {
                    // Ajouter pop au classe deja entree
                    listPop.set(i, (listPop.get(i) + pop));
                    check = true;
                    break;
                }

                // 2eme condition : classeA < classeATmp && classeB > classeATmp && classeB <= classeBTmp
                //
                //  classeA          classeATmp           classeB         classeBTmp
                //  |----- input -----------|-----------------|------------------|
                //  |----------------- new --------------------|
                //
                else if ((classeA < classeATmp) && (classeB > classeATmp) && (classeB <= classeBTmp)) {
                    l.add(classeA);
                    l.add(classeBTmp);
                    listClasse.set(i, l);
                    listPop.set(i, (listPop.get(i) + pop));
                    check = true;
                    break;
                }

                // 3eme condition : classeA >= classeATmp && classeA < classeBTmp && classeB > classeBTmp
                //
                //  classeATmp         classeA           classeBTmp             classeB
                //   |-----|-------------|-----------------|
                //         |--------------------------------|
                //                    new
                //
                else if ((classeA >= classeATmp) && (classeA < classeBTmp) && (classeB > classeBTmp)) {
                    l.add(classeATmp);
                    l.add(classeB);
                    listClasse.set(i, l);
                    listPop.set(i, (listPop.get(i) + pop));
                    check = true;
                    break;
                }

                // 4eme condition : classeA <= classeATmp && classeB >= classeBTmp
                //
                //  classeA             classeATmp              classeBTmp          classeB
                //   |------------------------|--------------------|-----------------|
                //   |-----------------------------------------------------------------|
                //                                 new
                //
                else if ((classeA <= classeATmp) && (classeB >= classeBTmp)) {
                    l.add(classeA);
                    l.add(classeB);
                    listClasse.set(i, l);
                    listPop.set(i, (listPop.get(i) + pop));
                    check = true;
                    break;
                }

            }

            // 5eme condition : les conditions précédentes n'ont pas matchees
            if (!check) {
                // New classes go at the end, unsorted. minimumClasse, maximumClasse, decoupeClasse
                // and getListClasseX assume the order that rangerListClasse produces.
                l.add(classeA);
                l.add(classeB);
                listClasse.add(l);
                listPop.add(pop);
            }

            return;

        }
        /* La Liste est vide : Ajout sans autres */
        l.add(classeA);
        l.add(classeB);
        listClasse.add(l);
        listPop.add(pop);

    }

    // Supprimer une valeur d'une liste encours de remplissage
    public void removeListClasse(int position) {
        listClasse.remove(position);
        listPop.remove(position);
    }

    // Ranger les classes par debut croissant
    public void rangerListClasse() {
        List<Double> min;
        double popTmp;
        int index;
        // Selection sort on class start, moving the matching listPop entry the same way so pairs
        // stay aligned. Only a strictly smaller start is taken, so classes with equal starts keep
        // their relative order.
        for (int i = 0; i < listClasse.size(); i++) {
            min = listClasse.get(i);
            index = i;
            for (int j = i; j < listClasse.size(); j++) {
                if (min.get(0) > listClasse.get(j).get(0)) {
                    min = listClasse.get(j);
                    index = j;
                }
            }

            // Supprimer la classe de listClasse et la placer dans l'indice i
            listClasse.remove(index);
            listClasse.add(i, min);

            // Supprimer l'indice de listPop et le placer dans l'indice i
            popTmp = listPop.get(index);
            listPop.remove(index);
            listPop.add(i, popTmp);
        }

    }

    // Retourner un ArrayList<String> par la liste des classes
    public ArrayList<String> getListClasseAsString() {

        ArrayList<String> listClasseStr = new ArrayList<>();

        for (List<Double> item : listClasse) {
            listClasseStr.add("[" + doubleToString(item.get(0)) + ";" + doubleToString(item.get(1)) + "]");
        }

        return listClasseStr;

    }


    // Remplacer le contenu de la liste d'affichage par celui de la liste donnee
    public void setListAffiche(ArrayList<String> list) {
        listAffiche.clear();
        listAffiche.addAll(list);
    }


    // Accesseur a la liste d'affichee
    public ArrayList<String> getListAffiche() {
        // The getters return the live lists, so changes by a caller show up in this object.
        return listAffiche;
    }


    // Accesseur a l'enonce
    public ArrayList<String> getListEnonce() {
        return listEnonce;
    }

    // Accesseur a la liste des valeurs
    public ArrayList<String> getListValeur() {
        return listValeur;
    }

    // Accesseur a la liste des populations
    public ArrayList<String> getListPopAsString() {

        ArrayList<String> listPopString = new ArrayList<>();

        for (int i = 0; i < listPop.size(); i++) {
            listPopString.add(doubleToString(listPop.get(i)));
        }

        return listPopString;
    }

    // Accesseur a la liste des indices
    public ArrayList<String> getListIndiceAsString() {

        ArrayList<String> listIndiceString = new ArrayList<>();

        for (int i = 0; i < listIndice.size(); i++) {
            listIndiceString.add(doubleToString(listIndice.get(i)));
        }

        return listIndiceString;
    }

    // Accesseur a la liste des Effectifs Cumules Croissants
    public ArrayList<Double> getListEffectifsCC() {

        return listEffectifsCC;
    }

    // Accesseur a la liste des Effectifs Croissants
    public ArrayList<String> getListEffectifsCCAsString() {

        ArrayList<String> listEffectifsCCString = new ArrayList<>();

        for (int i = 0; i < listEffectifsCC.size(); i++) {
            listEffectifsCCString.add(doubleToString(listEffectifsCC.get(i)));
        }

        return listEffectifsCCString;
    }

    public ArrayList<String> getListPourcent() {
        return listPourcent;
    }

    public ArrayList<String> getListPourcentCC() {
        return listPourcentCC;
    }


    // Verifier si une chaine peut etre converti en double
    private boolean isNumber(String str) {

        boolean result = false;

        try {
            Double.parseDouble(str);
            result = true;
        } catch (NumberFormatException ignored) {
        }

        return result;

    }

    // Verifier si la valeur maximale apparait plusieurs fois dans la liste
    private boolean valeurIdentique(ArrayList<Double> arrayList) {

        boolean result;

        if (arrayList.size() > 1) {

            double max = Collections.max(arrayList);
            int compteur = 0;

            for (double element : arrayList) {
                if (element == max) {
                    compteur++;
                }
            }

            result = compteur > 1;
        } else {
            result = false;
        }

        return result;
    }

    // Fabriquer la liste des Effectfis Cumules Croissants
    private void effectifsCC() {

        double somme = 0;
        listEffectifsCC = new ArrayList<>();

        for (int i = 0; i < listPop.size(); i++) {
            somme += listPop.get(i);
            listEffectifsCC.add(somme);
        }

    }

    // Fabriquer la liste des frequences cumulees croissantes
    private void frequenceCC() {

        listFrequenceCC = new ArrayList<>();
        double taille = taille();

        for (int i = 0; i < listEffectifsCC.size(); i++) {
            // The last entry is the total divided by itself, so 1 whenever the total is not 0.
            listFrequenceCC.add(listEffectifsCC.get(i) / taille);
        }

    }

    // Remplir la liste des % de chaque classe/indice
    private void pourcent() {
        listPourcent = new ArrayList<>();

        double taille = taille();

        for (int i = 0; i < listPop.size(); i++) {
            // Pop 1 out of a total of 4 gives "25%".
            double pourcent = (listPop.get(i) / taille) * 100;
            listPourcent.add(doubleToString(pourcent) + "%");
        }

    }

    // Remplir la liste des % cumulees croissantes
    private void pourcentCC() {

        listPourcentCC = new ArrayList<>();
        double taille = taille();

        for (int i = 0; i < listEffectifsCC.size(); i++) {
            double pourcent = (listEffectifsCC.get(i) / taille) * 100;
            listPourcentCC.add(doubleToString(pourcent) + "%");
        }

    }

    // Remplir la liste de frequence
    private void frequence() {
        listFrequence = new ArrayList<>();
        double taille = taille();

        for (double pop : listPop) {
            listFrequence.add(pop / taille);
        }

    }

    // Remplir la liste des hauteurs
    private void hauteur() {

        listHauteur = new ArrayList<>();
        double hauteur;

        for (int i = 0; i < listClasse.size(); i++) {
            // Height is frequency divided by class width: pop 4 out of 10 over [0;10] gives 0.4 /
            // 10 = 0.04. A zero-width class gives an infinite height.
            hauteur = listFrequence.get(i) / (listClasse.get(i).get(1) - listClasse.get(i).get(0));
            listHauteur.add(hauteur);
        }

    }

    // Accesseur a la liste des hauteurs
    public ArrayList<String> getListHauteur() {
        ArrayList<String> listHauteurStr = new ArrayList<>();

        for (double valeur : listHauteur) {
            listHauteurStr.add(doubleToString(valeur));
        }

        return listHauteurStr;
    }

     // Accesseur a la liste des axes en X de la classe
    public ArrayList<Double> getListClasseX() {
        ArrayList<Double> listClasseX = new ArrayList<>();

        for (List<Double> list : listClasse) {
            listClasseX.add(list.get(0));
        }

        // Rajouter le dernier element
        listClasseX.add(listClasse.get(listClasse.size() - 1).get(1));

        return listClasseX;
    }

    // Accesseur a la liste des axes en Y de la classe
    public ArrayList <String> getListClasseY() {
        ArrayList<String> listListClasseYStr = new ArrayList<>();

        for (double valeur : listHauteur) {
            listListClasseYStr.add(String.valueOf(valeur));
        }

        // Rajouter le dernier element
        listListClasseYStr.add(String.valueOf(listHauteur.get(listHauteur.size() - 1)));

        return listListClasseYStr;
    }

    // Accesseur a la liste des axes en Y du graphique des frequences cumulees croissantes d'une classe
    public ArrayList<Double> getListClasseYFreqCC() {
        ArrayList<Double> listClasseYFreqCC = new ArrayList<>();

        // Valeur 0 non stocke
        listClasseYFreqCC.add(0D);

        // With the leading 0 this list has n + 1 points, matching getListClasseX from the first
        // class's start.
        for (double valeur : listFrequenceCC) {
            listClasseYFreqCC.add(valeur);
        }

        return listClasseYFreqCC;
    }

    // Retourner un string et soit eliminer le '.0' en fin de ligne, soit arrondir a quatre decimales
    private String doubleToString(double d) {

        String s;

        // Whole numbers lose their ".0": 3.0 gives "3". Other values are rounded half up to four
        // decimals: 1.23451 gives "1.2345" and 0.30000000000000004 gives "0.3". Values
        // printed in exponent form, such as 1.0E10, take the DecimalFormat branch. DecimalFormat
        // follows the default locale, so the decimal separator may be a comma.
        String str = String.valueOf(d);

        int length = str.length();

        // Si le string se termine par '.0', eliminer la fin
        if (str.substring(length - 2, length).equals(".0")) {
            s = str.substring(0, str.indexOf("."));
        }

        // Sinon mettre la valeur
        else {

            // Arrondre a 4 chiffres apres la virgule
            DecimalFormat df = new DecimalFormat("#.####");
            df.setRoundingMode(RoundingMode.HALF_UP);
            s = df.format(d);
        }

        return s;

    }

    // Modifier la ressource
    public void setRes(Context context) {
        res = context.getResources();
    }

    // Remplacer le contenu de la liste des classes
    public void setListClasse(ArrayList<List<Double>> listClasse) {
        // Copies the entries into the existing list; the inner [start, end] lists stay shared with
        // the caller.
        this.listClasse.clear();
        this.listClasse.addAll(listClasse);
    }

    // Accesseur aux listes
    public ArrayList<Double> getListIndice() {
        return listIndice;
    }

    public ArrayList<List<Double>> getListClasse() {
        return listClasse;
    }

    public ArrayList<Double> getListPop() {
        return listPop;
    }

    // Vider la liste des classes
    public void clearListClasse() {
        listClasse.clear();
        listPop.clear();
    }
}
