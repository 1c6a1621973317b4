-- Schema de la base comptamatiere (MariaDB, lower_case_table_names=1)
CREATE TABLE categorie (
    idcategorie INT AUTO_INCREMENT PRIMARY KEY,
    libcategorie VARCHAR(100) NOT NULL,
    numerocompte INT NOT NULL
);

CREATE TABLE article (
    idarticle INT AUTO_INCREMENT PRIMARY KEY,
    idcategorie INT NOT NULL,
    libarticle VARCHAR(100) NOT NULL,
    stockactu INT NOT NULL DEFAULT 0,
    prixunitaire INT NOT NULL DEFAULT 0
);

CREATE TABLE budget (
    idbudget INT AUTO_INCREMENT PRIMARY KEY,
    libbudget VARCHAR(100) NOT NULL
);

CREATE TABLE service (
    idservice INT AUTO_INCREMENT PRIMARY KEY,
    libservice VARCHAR(100) NOT NULL
);

CREATE TABLE bureau (
    idbureau INT AUTO_INCREMENT PRIMARY KEY,
    libbur VARCHAR(100) NOT NULL,
    idservice INT NOT NULL
);

-- lignes d'entree : les lots d'ou sortent les articles
CREATE TABLE detailbon (
    iddetailbon INT AUTO_INCREMENT PRIMARY KEY,
    idbon INT,
    idarticle INT NOT NULL,
    qte INT NOT NULL,
    pu DECIMAL(12,2) NOT NULL,
    type VARCHAR(50)
);

CREATE TABLE sortie (
    idsortie INT AUTO_INCREMENT PRIMARY KEY,
    idbureau INT NOT NULL,
    numpj VARCHAR(50),
    datesortie DATE,
    budget INT,
    atitre VARCHAR(100),
    objet VARCHAR(255),
    motif VARCHAR(255),
    valide INT NOT NULL DEFAULT 0
);

CREATE TABLE detailsortie (
    iddetailsortie INT AUTO_INCREMENT PRIMARY KEY,
    iddetailbon INT,
    qte_sortie INT NOT NULL,
    pu_sortie DECIMAL(12,2),
    idsortie INT NOT NULL,
    immo INT NOT NULL DEFAULT 0,
    codegenere INT,
    idarticle INT NOT NULL,
    nonattribue INT,
    type VARCHAR(50)
);

CREATE TABLE livrejournal (
    idlivrejournal INT AUTO_INCREMENT PRIMARY KEY,
    idbonsortie INT
);
